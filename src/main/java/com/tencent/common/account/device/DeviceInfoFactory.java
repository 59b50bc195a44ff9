/*
 * Builds an STDevInfo for the JCE request structs below. It sets an empty push token and platform
 * type 8, and takes the device id from the Android ID setting. The guid comes from GuidManager and
 * the origin string from AppInfo2.fromInfo.
 */
package com.tencent.common.account.device;

import android.provider.Settings;

import com.tencent.common.account.GuidManager;
import com.tencent.common.account.config.AppConfig2;
import com.tencent.common.util.AppInfo2;
import com.tencent.qqlivebroadcast.net.protocol.jce.STDevInfo;

public class DeviceInfoFactory {

	public static STDevInfo createDevInfo(){
		STDevInfo devInfo = new STDevInfo();
		devInfo.pushToken = "";
		devInfo.wDevPlatType = 8;
		devInfo.devid = getAndroidId();
		devInfo.guid = GuidManager.getInstance().getGuid();
		devInfo.strFromInfo = AppInfo2.fromInfo;
		return devInfo;
	}
	
	/**
	 * Reads through AppConfig2.appContext, so that context must be set before this is called.
	 */
	public static String getAndroidId(){
		return Settings.System.getString(AppConfig2.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
