/*
 * Callbacks for an APK download: progress as a fraction from 0 to 1, the finished file, or a
 * failure with one of the negative error codes below.
 */
package com.tencent.qqlivebroadcast.business.update;

import java.io.File;

public interface DownloadListener2 {
    static final int ERROR_ALREADY_DOWNLOADING = -2;
    static final int ERROR_DOWNLOAD_IO_EXCEPTION = -1;
    static final int ERROR_DOWNLOAD_STORAGE_NOT_ENOUGH = -3;

    void onProgress(double rate);

    void onDownloadComplete(File file);

    void onDownloadFailed(Throwable throwable, int errorType);
}
