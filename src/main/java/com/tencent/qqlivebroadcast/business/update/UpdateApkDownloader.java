/*
 * A single process-wide instance that starts the update APK download and tracks its state.
 * download() refuses while a download is active and returns the existing file at once when the
 * .apk is already in the app's update directory. Otherwise it fetches into a .tmp file through
 * ApkDownloadHandler, which later sets the state to Completed or Error and renames the file. A
 * Range header is sent when a .tmp file is already present.
 */
package com.tencent.qqlivebroadcast.business.update;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.tencent.qqlivebroadcast.util.AppUtils;
import com.tencent.qqlivebroadcast.log.Logger;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class UpdateApkDownloader {
	private static UpdateApkDownloader sInstance;
	private Executor executor = Executors.newSingleThreadExecutor();
	/**
	 * Package-private so ApkDownloadHandler can record the final outcome.
	 */
	DownloadState state = DownloadState.Idle;

    private UpdateApkDownloader() {
	}

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized UpdateApkDownloader getInstance() {
        if (sInstance == null) {
            sInstance = new UpdateApkDownloader();
        }
        return sInstance;
    }

	private long getResumeOffset(int versionCode) {
		long resumeOffset = 0;
		return resumeOffset;
	}

	public void download(Context context, String url, String fileName, int appVersionCode, DownloadListener2 listener) {
		// Only Idle, Canceled, Completed and Error allow a new download. Any other state, such as
		// Downloading, fails at once with -2, which is ERROR_ALREADY_DOWNLOADING.
		if (!this.state.equals(DownloadState.Idle) && !this.state.equals(DownloadState.Canceled) && !this.state.equals(DownloadState.Completed) && !this.state.equals(DownloadState.Error)) {
			Logger.logWarn("Can't not download apk!Current state:" + (this.state.name()));
			listener.onDownloadFailed(null, -2);
			return;
		}
		// Strips the extension, so "QQLiveBroadcast_V1.2.3.apk" becomes "QQLiveBroadcast_V1.2.3"
		// and both file names below share one base. Because the test is index > 0, a name that is
		// exactly ".apk" is kept as is.
		int index = fileName.indexOf(".apk");
		if (index > 0) {
			fileName = fileName.substring(0, fileName.indexOf(".apk"));
		}
        File apk = new File(AppUtils.getAppDir() + "update/" + fileName + ".apk");
		if (apk.exists()) {
			Logger.logInfo("Well,it has been downloaded before!");
			this.state = DownloadState.Completed;
			listener.onDownloadComplete(apk);
			return;
		}
		// Creates the update directory so the handler can open the .tmp file inside it.
		if (!apk.getParentFile().exists()) {
			apk.getParentFile().mkdirs();
		}
        AsyncHttpClient client = new AsyncHttpClient();
        File tempFile = new File(AppUtils.getAppDir() + "update/" + fileName + ".tmp");
		long resumeOffset = getResumeOffset(appVersionCode);
		if (tempFile.exists()) {
			Logger.logInfo("has download bytes:" + resumeOffset);
            // Requests bytes from resumeOffset to the end; the handler writes them starting at
            // that same offset.
            Header http = new BasicHeader("Range", "bytes=" + resumeOffset + "-");
			this.state = DownloadState.Downloading;
            ApkDownloadHandler handler = new ApkDownloadHandler(this, listener, tempFile, appVersionCode, resumeOffset);
            client.get(context.getApplicationContext(), url, new Header[]{http}, null, handler);
		} else if (!tempFile.exists()) {
            ApkDownloadHandler handler = new ApkDownloadHandler(this, listener, tempFile, appVersionCode, resumeOffset);
            client.get(context.getApplicationContext(), url, handler);
			this.state = DownloadState.Downloading;
		}
	}

	enum DownloadState {
		Idle, Prepared, Downloading, Canceling, Canceled, Completed, Error
	}
}
