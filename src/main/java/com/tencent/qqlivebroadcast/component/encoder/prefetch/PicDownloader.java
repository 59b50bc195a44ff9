/*
 * Downloads one URL through the system DownloadManager into a public external directory, with the
 * download notification hidden; start runs the enqueue on a new thread. The package-private fields
 * are shared with DownloadCompleteReceiver. It matches the completion broadcast against
 * downloadId, rebuilds the file path from dirPath and fileName, and writes it into the DiskCache
 * held here.
 */
package com.tencent.qqlivebroadcast.component.encoder.prefetch;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.encoder.preencode.prefetch.cache.DiskCache;
import com.tencent.qqlivebroadcast.log.Logger;

public class PicDownloader extends Thread {

    private DownloadManager downloadManager;
    String url;
    String dirPath;
    String fileName;
    long downloadId;
    DiskCache callback;
    BroadcastReceiver receiver;

    @Override
    public String toString() {
        return "PicDownloader{" +
                "mDirPath='" + dirPath + '\'' +
                ", mUrl='" + url + '\'' +
                ", mFileName='" + fileName + '\'' +
                ", mDownloadId=" + downloadId +
                '}';
    }

    public PicDownloader(String dirPath, String url, String fileName, DiskCache callback) {
        this.dirPath = dirPath;
        this.url = url;
        this.fileName = fileName;
        this.callback = callback;

        downloadManager = (DownloadManager) BroadcastApplication.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    private void startDownload() {
        Logger.logInfo("PicDownloader", "downloadPic, this=" + toString());

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setDestinationInExternalPublicDir(dirPath, fileName);
        receiver = new DownloadCompleteReceiver(this);
        // The receiver is registered before enqueue so a completion broadcast cannot arrive with
        // no listener in place.
        BroadcastApplication.getAppContext().registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // downloadId stays 0 until enqueue returns, and the receiver ignores broadcasts whose id
        // differs.
        downloadId = downloadManager.enqueue(request);
    }

    @Override
    public void run() {
        super.run();

        startDownload();
    }
}
