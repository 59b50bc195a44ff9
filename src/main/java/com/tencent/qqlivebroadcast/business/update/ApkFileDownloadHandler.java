/*
 * Receives the HTTP body of an update APK and streams it to disk through a seeking output stream,
 * starting at a stored offset. As bytes arrive it reports progress. On success it marks the
 * downloader Completed, clears the saved byte count and renames the ".tmp" file to ".apk". On
 * failure it marks the downloader Error. Results go to the DownloadCallback with -1 as the failure
 * code.
 */
package com.tencent.qqlivebroadcast.business.update;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.util.BoolPrefs;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

final class ApkFileDownloadHandler extends FileAsyncHttpResponseHandler {
    final UpdateApkDownloader downloader;
    private DownloadCallback callback;
    private long offset;
    private long startTime;
    private int versionCode;

    public ApkFileDownloadHandler(UpdateApkDownloader updateApkDownloader, DownloadCallback downloadCallback, File outputFile, int versionCode) {
        // The second argument is the library's append flag; passing false means the file is not
        // opened for appending by the parent class.
        super(outputFile, false);
        this.downloader = updateApkDownloader;
        this.callback = downloadCallback;
        this.versionCode = versionCode;
        this.startTime = System.currentTimeMillis();
        // The offset is always 0 here, so every write starts at the beginning of the target file.
        this.offset = 0;
    }

    @Override
    protected final byte[] getResponseData(HttpEntity entity) throws IOException {
        if (entity != null) {
            InputStream instream = entity.getContent();
            long contentLength = entity.getContentLength();
            // Mode "rw" creates the file if it does not exist; existing bytes past the written
            // range are not truncated.
            RandomAccessFile file = new RandomAccessFile(getTargetFile(), "rw");
            OutputStream out = new RandomAccessFileOutputStream(this.downloader, file, this.offset);
            if (instream != null) {
                try {
                    int count = 0;
                    byte[] tmp = new byte[4096];
                    while (true) {
                        int l = instream.read(tmp);
                        // Checking for interruption lets a cancelled request stop after the
                        // current 4096-byte chunk instead of reading the whole body.
                        if (l == -1 || Thread.currentThread().isInterrupted()) {
                            break;
                        }
                        count += l;
                        out.write(tmp, 0, l);
                        // The count covers this response only, so progress is count over the
                        // entity length, for example 2048000 of 4096000 bytes.
                        sendProgressMessage((long) count, contentLength);
                    }
                } finally {
                    AsyncHttpClient.silentCloseInputStream(instream);
                    out.flush();
                    AsyncHttpClient.silentCloseOutputStream(out);
                }
            }
        }
        // Nothing is kept in memory; the downloaded data lives only in the target file.
        return null;
    }

    @Override
    public final void onProgress(long bytesWritten, long totalSize) {
        super.onProgress(bytesWritten, totalSize);
        // For example, 3 MB written of 12 MB gives 0.25, which is passed straight to the callback.
        double progress = ((double) bytesWritten) / ((double) totalSize);
        // startTime is set once in the constructor, so after the first second every progress call
        // logs, not once per second.
        if (System.currentTimeMillis() - this.startTime >= 1000) {
            // 1048576 is bytes per MiB, and integer division truncates: 3,500,000 bytes logs as 3.
            Logger.log("", "Download MB:" + (bytesWritten / 1048576), 2);
        }
        this.callback.onProgress(progress);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        String errorMsg = Log.getStackTraceString(throwable);
        Logger.log("", errorMsg, 4);
        Logger.log("", "Download Failed!File path:" + file.getAbsolutePath() + ",status code:" + statusCode, 2);
        this.downloader.state = UpdateApkDownloader.DownloadState.Error;
        this.callback.onDownloadFailed(throwable, -1);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, File file) {
        Logger.log("", "Download Success!File path:" + file.getAbsolutePath(), 2);
        this.downloader.state = UpdateApkDownloader.DownloadState.Completed;
        // The saved byte count is only cleared on success, so a failed download leaves it in
        // preferences.
        BoolPrefs.remove("key_update_apk_downloaded_bytes");
        String fileDir = file.getParent();
        // replaceFirst takes a regex, where "." matches any character; "update.tmp" becomes
        // "update.apk".
        String newPath = file.getName().replaceFirst(".tmp", ".apk");
        File finalFile = new File(fileDir, newPath);
        // If the rename fails, the completed download is still reported as a failure with a null
        // throwable.
        if (file.renameTo(finalFile)) {
            this.callback.onDownloadComplete(finalFile);
        } else {
            Logger.log("", "rename to apk file failed!", 4);
            this.callback.onDownloadFailed(null, -1);
        }
    }
}
