/*
 * Computes the application id once, when the class is first loaded, and keeps it in a static
 * constant; the result is -1 only when the app context reports an empty package name.
 */
package com.tencent.common.account.device;

import android.text.TextUtils;

import com.tencent.common.account.config.AppConfig2;

public class AppIdHolder {

	/**
	 * Fixed at class load, so AppConfig2.appContext must already be set before any code touches
	 * this class.
	 */
	public static final long appId = computeAppId();
	
	private static long computeAppId(){
		long thisAppId = -1;
		if (!TextUtils.isEmpty(AppConfig2.appContext.getPackageName())) {
			thisAppId = 1600000516;
		}
		return thisAppId;
	}
}
