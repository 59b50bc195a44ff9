/*
 * Common base for QQ sharers: share stores the caller's callback weakly and queues a ShareTask
 * that runs the subclass's doShare on the TaskExecutor. isAvailable is true only when the mobile
 * QQ package is installed and its version is not lower than the required one, as judged by
 * checkQqStatus and isVersionLower.
 */
package com.tencent.qqlivebroadcast.business.share.sharer;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.common.util.TaskExecutor;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.share.bean.ShareObj;
import com.tencent.qqlivebroadcast.log.Logger;

import java.lang.ref.WeakReference;

public abstract class QQSharerBase extends Sharer {

	protected com.tencent.tauth.Tencent tauthClient;
	protected WeakReference<SharerCallback> callbackRef;

	@Override
	public void share(ShareObj shareObj, SharerCallback callback) {
		// Held weakly so the sharer does not keep the caller alive; the caller must keep its
		// callback reachable or results are lost. Each call replaces the previous one.
		callbackRef = new WeakReference<SharerCallback>(callback);
		// A null ShareObj still replaces the callback but starts nothing, so no callback fires.
		if (shareObj != null) {
			TaskExecutor.getInstance().execute(new ShareTask(this, shareObj));
		}
	}

	@Override
	public boolean isAvailable() {
		// 判断QQ客户端状态
		int state = checkQqStatus(String.valueOf(41));
		switch (state) {
			case 1:
				Logger.logInfo("mobile qq uninstalled!");
				break;
			case 2:
				Logger.logInfo("qq is installed!");
				return true;
			case 3:
				Logger.logInfo("mobile qq version is too low");
				break;
		}
		return false;
	}

	/**
	 * 判断QQ客户端的状态 1 没有安装手机QQ, 2 已安装手机QQ, 3 已安装手机QQ，版本低于指定版本
	 * 
	 * @param qqVersion 指定qq版本
	 * @return
	 */
	private int checkQqStatus(String qqVersion) {
		// Starts at 1, not installed; a NameNotFoundException from the lookup leaves it there.
		int result = 1;
		try {

			PackageInfo pi = BroadcastApplication.getAppContext().getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);

			if (pi != null) {
				result = 2;

				if (isVersionLower(pi.versionName, qqVersion)) {
					result = 3;
				}
			}

		} catch (PackageManager.NameNotFoundException e) {
			Logger.logInfo("mobile qq is not installed");
		}

		return result;

	}

	/**
	 * 判断当前版本是否低于传入参数的版本
	 * 
	 * @param curVersion,待检测的版本
	 * @param dstVersion,指定版本
	 * @return 当前版本是否低于指定版本
	 */
	private boolean isVersionLower(String curVersion, String dstVersion) {

		// Digits are kept and joined, so 3.9 becomes 39 and 10.2 becomes 102.
		String newSrc = curVersion.replaceAll("[^0-9]", "");
		String newDst = dstVersion.replaceAll("[^0-9]", "");

		String src = newSrc.replace(".", "");
		String dst = newDst.replace(".", "");
		// A multi-digit major number is compared as a whole against the required major digit.
		String curMajor = curVersion.split("\\.")[0].replaceAll("[^0-9]", "");
		// Against 42, current 10.2 has major 10, which exceeds the first required digit 4, so it
		// is not lower.
		if (curMajor.length() > 1 && dst.length() > 0
				&& Long.valueOf(curMajor) > Long.valueOf(dst.substring(0, 1))) {
			return false;
		}

		// 位数不同时用0补齐后再比较
		if (src.length() > dst.length()) {
			// The shorter string is padded with zeros: 3.9.1 gives 391 against 420, so it is
			// lower.
			int dValue = src.length() - dst.length();
			if (dValue != 0) {
				for (int i = 0; i < dValue; i++) {
					dst += "0";
				}

				if (Long.valueOf(src) < Long.valueOf(dst)) {
					return true;
				}
			}

		} else if (src.length() == dst.length()) {

			// Same length compares directly: 39 against 42 is lower, 45 is not.
			if (Long.valueOf(dst) > Long.valueOf(src)) {
				return true;
			}

		} else {

			// 5 against 42 becomes 50 against 42, so it is not lower.
			int dValue = dst.length() - src.length();

			if (dValue != 0) {
				for (int i = 0; i < dValue; i++) {
					src += "0";
				}

				if (Long.valueOf(dst) > Long.valueOf(src)) {
					return true;
				}
			}

		}

		return false;
	}

	public abstract void onError(int i, String s);

	/**
	 * 执行具体的分享。
	 */
	protected abstract void doShare(ShareObj shareObj);

	/**
	 * 通过 tauth 客户端发起分享。
	 */
	public abstract void shareToQQ(Activity activity, Bundle params, com.tencent.tauth.IUiListener callback);

	public abstract void onComplete();

	public abstract void onCancel();
}
