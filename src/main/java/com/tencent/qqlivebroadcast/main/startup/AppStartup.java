/*
 * Holds app-wide startup steps and a set of refresh flags kept in preferences. Each flag pair
 * reads a boolean that defaults to false and writes it back under the same key. startApp first
 * prepares the log directory and starts the native encoder with a file name taken from the
 * logged-in account. It then loads backup info and runs the update check, logging any exception
 * the check throws.
 */
package com.tencent.qqlivebroadcast.main.startup;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.common.account.bean.InnerAccount;
import com.tencent.common.account.LoginManager;
import com.tencent.common.util.CacheWriter;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.business.update.UpdateNotifier;
import com.tencent.qqlivebroadcast.component.encoder.base.DesTools;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeEncoder;
import com.tencent.qqlivebroadcast.component.encoder.camera.BackupHelper;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

import java.io.File;

public class AppStartup {

	public static boolean isNavigationNeedRefresh() {
		return PreferenceUtil.getBoolean("navicationNeedRefresh", false);
	}

	public static void setNavigationNeedRefresh(boolean need) {
		PreferenceUtil.putBoolean("navicationNeedRefresh", need);
	}

	public static boolean isChannelHotNeedRefresh() {
		return PreferenceUtil.getBoolean("channelHotNeedRefresh", false);
	}

	public static void setChannelHotNeedRefresh(boolean need) {
		PreferenceUtil.putBoolean("channelHotNeedRefresh", need);
	}

	public static boolean isChannelAttendNeedRefresh() {
		return PreferenceUtil.getBoolean("channelAttendNeedRefresh", false);
	}

	public static void setChannelAttendNeedRefresh(boolean need) {
		PreferenceUtil.putBoolean("channelAttendNeedRefresh", need);
	}

	public static boolean isChannelNeedRefresh() {
		return PreferenceUtil.getBoolean("channelNeedRefresh", false);
	}

	public static void setChannelNeedRefresh(boolean need) {
		PreferenceUtil.putBoolean("channelNeedRefresh", need);
	}

	public static void refreshCache() {
		// Deletes the whole cache directory rather than individual entries.
		String mBasePath = CacheWriter.getQqliveCacheDir();
		CacheWriter.deleteDirectoryByPath(mBasePath);
	}

	public static void startApp(Activity activity, Handler appHandler) {
		initLogDirectory();
		BackupHelper.getInstance().getBackupInfo();

		UpdateNotifier update = new UpdateNotifier(activity);
		// A failing update check is logged and does not stop startup.
		try {
			update.checkForUpdate();
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	private static void initLogDirectory() {
		String logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "examplecorp/qqlivebroadcast/.log";
		if (TextUtils.isEmpty(logPath)) {
			logPath = NetworkUtils.getExternalStoragePath() + "/Examplecorp/QQLive/logs";
		}
		String fileName = getEncoderName();
		File logDirectory = new File(logPath);
		// Creates the log directory if it is missing. If it still cannot be made, the native
		// encoder is started in the fixed /sdcard/ path instead, so initNatives runs on every
		// path.
		if (!logDirectory.exists() || !logDirectory.isDirectory()){
			logDirectory.mkdirs();
			if (logDirectory.exists() && logDirectory.isDirectory()) {
				NativeEncoder.initNatives(logDirectory.getAbsolutePath(), fileName);
			} else {
				NativeEncoder.initNatives("/sdcard/", fileName);
			}
		}else{
			NativeEncoder.initNatives(logDirectory.getAbsolutePath(), fileName);
		}
		String clPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "examplecorp/qqlivebroadcast/cl";
		File myclpath = new File(clPath);
		// The cl directory is created before DesTools.checkClBinFile looks in it.
		if (!myclpath.exists()) {
			myclpath.mkdirs();
		}
		DesTools.checkClBinFile(clPath);
	}

	private static String getEncoderName() {
		// Uses the account's session key as the encoder file name, falling back to encoder when
		// there is no account or the key is empty.
		InnerAccount account = LoginManager.getInstance().getQqUserInfo();
		String fileName = "encoder";
		if (account != null) {
			fileName = account.getSessionKey();
			if (TextUtils.isEmpty(fileName)) {
				fileName = "encoder";
			}
		}
		return fileName;
	}
}
