/*
 * Streams an update APK response body into a temporary file, starting at a given byte offset, and
 * reports progress, failure and completion to a DownloadListener2. On success it sets the shared
 * UpdateApkDownloader state to Completed, clears the stored downloaded-bytes preference and
 * renames the temporary file to its .apk name before handing that file to the listener. On failure
 * it sets the state to Error. That state field is what UpdateApkDownloader checks before allowing
 * a new download.
 */
package com.tencent.qqlivebroadcast.business.update;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.tencent.common.util.PreferenceUtils;
import com.tencent.qqlivebroadcast.log.Logger;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

class ApkDownloadHandler extends FileAsyncHttpResponseHandler {
    final UpdateApkDownloader downloader;
	private long startOffset;
	private int appVersionCode;
	private DownloadListener2 listener;
	private long startTime;

	public ApkDownloadHandler(UpdateApkDownloader apkDownloader, DownloadListener2 downloadListener, File file, int versionCode, long startOffset) {
		// The false argument is the parent's append flag. The bytes are placed by the
		// random-access stream at startOffset instead.
		super(file, false);
        downloader = apkDownloader;
		this.listener = downloadListener;
		this.appVersionCode = versionCode;
		this.startTime = System.currentTimeMillis();
		this.startOffset = startOffset;
	}

	@Override
	protected byte[] getResponseData(HttpEntity entity)
			throws FileNotFoundException {
		OutputStream outputStream = null;
		try {
			if (entity != null) {
				InputStream inputStream = entity.getContent();
				long length = entity.getContentLength();
				// Mode "rw" creates the file if absent and keeps its existing bytes, so a resumed
				// download writes after the earlier part without truncating it.
				RandomAccessFile accessFile = new RandomAccessFile(getTargetFile(), "rw");
				outputStream = new RandomAccessFileOutputStream(downloader, accessFile, startOffset);
				if (inputStream != null) {
					int total = 0;
					byte[] buffer = new byte[4096];
					int count;
					try {
						while ((count = inputStream.read(buffer)) != -1) {
							// An interrupted worker thread ends the copy early; the finally block
							// still closes both streams.
							if (Thread.currentThread().isInterrupted()) {
								break;
							}
							total += count;
							outputStream.write(buffer, 0, count);
							// total counts only this response's bytes, not the resume offset. With
							// offset 1000 and 500 bytes read so far, progress reports 500 of the
							// entity length.
							sendProgressMessage(total, length);
						}
					} finally {
						AsyncHttpClient.silentCloseInputStream(inputStream);
						outputStream.flush();
						AsyncHttpClient.silentCloseOutputStream(outputStream);
					}
				}
			}
		} catch (Throwable error ) {
            // Any throwable, checked or not, leaves this method unchanged through
            // rethrowUnchecked, despite the narrower throws clause.
            throw rethrowUnchecked(error);
        }
		// The data already sits in the target file rather than in memory, so no byte array is
		// returned.
		return null;
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		super.onProgress(bytesWritten, totalSize);
		// A fraction from 0 to 1: 3 MB of 12 MB gives 0.25. DownloadCallback turns it into a
		// percentage.
		double progress = (double) bytesWritten / totalSize;
		if (System.currentTimeMillis() - this.startTime >= 1000) {
			Logger.logInfo("Download MB:" + bytesWritten / 1024 / 1024);
		}
		this.listener.onProgress(progress);
	}

	@Override
	public void onFailure(int result, Header[] headers, Throwable error, File downloadFile) {
		Logger.logError(error);
		Logger.logInfo("Download Failed!File path:" + downloadFile.getAbsolutePath() + ",status code:" + result);
		this.downloader.state = UpdateApkDownloader.DownloadState.Error;
		this.listener.onDownloadFailed(error, DownloadListener2.ERROR_DOWNLOAD_IO_EXCEPTION);
	}

	@Override
	public void onSuccess(int result, Header[] headers, File file) {
		Logger.logInfo("Download Success!File path:" + file.getAbsolutePath());
		this.downloader.state = UpdateApkDownloader.DownloadState.Completed;
        PreferenceUtils.remove("key_update_apk_downloaded_bytes");
		String parentPath = file.getParent();
		// Turns the temporary name, such as QQLiveBroadcast_V1.2.3.tmp, into
		// QQLiveBroadcast_V1.2.3.apk in the same directory. That is the path download() checks for
		// an already finished package.
		String fileName = file.getName().replaceFirst(".tmp", ".apk");
		File apkFile = new File(parentPath, fileName);
		if (file.renameTo(apkFile)) {
			this.listener.onDownloadComplete(apkFile);
		} else {
			Logger.logError("rename to apk file failed!");
			// A failed rename is reported with a null error and the same IO error code as a
			// network failure.
			this.listener.onDownloadFailed(null, DownloadListener2.ERROR_DOWNLOAD_IO_EXCEPTION);
		}
	}

	// Throws a checked throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable is thrown as is. The
		// RuntimeException return type lets callers write "throw rethrowUnchecked(...)".
		throw (T) thrown;
	}
}
