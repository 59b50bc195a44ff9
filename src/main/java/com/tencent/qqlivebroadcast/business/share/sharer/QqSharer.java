/*
 * Shares to QZone through the QQ open API, using one shared instance that holds the Tencent API
 * handle and the caller's callback. isInstalled reports true only when the mobile QQ package is
 * present and its version is at least "41". share stores the callback and queues a QZoneShareTask
 * on the task executor. The notify methods later report the outcome to that stored callback under
 * QQ_ZONE, so they depend on share having been called first.
 */
package com.tencent.qqlivebroadcast.business.share.sharer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.share.bean.ShareObj;
import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.component.task.TaskExecutor;
import com.tencent.tauth.Tencent;

public class QqSharer extends Sharer {
	
	private Tencent tencentApi;
	
	private QqSharer() {
		this.tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", BroadcastApplication.getAppContext());
	}
	
	private static QqSharer instance;
	
	public final static QqSharer getInstance() {
		if (instance == null) {
			synchronized (QqSharer.class) {
				instance = new QqSharer();
			}
		}
		
		return instance;
	}
	
	public final Tencent getTencentApi() {
		return this.tencentApi;
	}
	
	@Override
	public final boolean isInstalled() {
		boolean supported = false;
		// checkVersion returns 1, 2 or 3; any other value leaves the result false.
		switch (checkVersion("41")) {
		case 1: // 手机QQ未安装
			Logger.log("", "mobile qq uninstalled!", 2);
			break;
		case 2: // 手机QQ已安装
			Logger.log("", "qq is installed!", 2);
			supported = true;
			break;
		case 3: // 手机QQ版本太低
			Logger.log("", "mobile qq version is too low", 2);
			break;
		default:
			break;
		}
		
		return supported;
	}
	
	/**
	 * 1:not installed; 2:ok; 3:too low
	 */
	private static int checkVersion(final String stringVersion) {
		// Starts at 2 (ok) and drops to 3 only when a comparison finds the installed version
		// lower.
		int version = 2;
		PackageInfo pi;
		try {
			pi = BroadcastApplication.getAppContext().getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
		} catch (PackageManager.NameNotFoundException e) {
			Logger.log("", "mobile qq is not installed", 2);
			return 1;
		}
		if (pi != null) {
			// Only digits are kept, so versionName "5.3.1" becomes "531".
			String sCur = pi.versionName.replaceAll("[^0-9]", "").replace(".", "");
			String sArray = stringVersion.replaceAll("[^0-9]", "").replace(".", "");
			// A multi-digit major number is compared as a whole against the required major digit.
			String curMajor = pi.versionName.split("\\.")[0].replaceAll("[^0-9]", "");
			// For versionName "10.2", the major part "10" is larger than the first required digit
			// "4", so the method returns 2 at once.
			if (curMajor.length() > 1 && sArray.length() > 0
					&& Long.valueOf(curMajor) > Long.valueOf(sArray.substring(0, 1))) {
				return version;
			}
			
			// pad the shorter digit string with zeros before comparing
			if (sCur.length() > sArray.length()) {
				// Installed "531" against required "41": the required string is padded to "410",
				// and 531 is not less than 410, so 2 stays.
				int length = sCur.length() - sArray.length();
				for (int i = 0; i < length; i++) {
					sArray += "0";
				}
				if (Long.valueOf(sCur) < Long.valueOf(sArray)) {
					version = 3;
				}
			} else if (sCur.length() == sArray.length()) {
				if (Long.valueOf(sArray) > Long.valueOf(sCur)) {
					version = 3;
				}
			} else {
				// Installed "4" against required "41": the installed string is padded to "40",
				// which is less than 41, so the result is 3.
				int length = sArray.length() - sCur.length();
				for (int i = 0; i < length; i++) {
					sCur += "0";
				}
				if (Long.valueOf(sArray) > Long.valueOf(sCur)) {
					version = 3;
				}
			}
		} else {
			version = 1;
		}
		
		return version;
	}
	
	private ShareCallback callback;
	
	@Override
	public final void share(final Context context, final ShareObj shareObj, final ShareCallback callback) {
		this.callback = callback;
		
		// A null share object or a context that is not an Activity does nothing, and the callback
		// is never called.
		if (shareObj != null && context instanceof Activity) {
			TaskExecutor.getInstance().execute(new QZoneShareTask(this, shareObj, context));
		}
	}
	
	public final void notifySuccess() {
		this.callback.onSuccess(Sharer$SharePlatform.QQ_ZONE);
	}
	
	public final void notifyCancel() {
		this.callback.onCancel(Sharer$SharePlatform.QQ_ZONE);
	}
	
	public final void notifyError(final String errorMessage) {
		// -6 is the same error code WeiXinApiCore reports for a failure answer from WeChat.
		this.callback.onError(Sharer$SharePlatform.QQ_ZONE, -6, errorMessage);
	}
}
