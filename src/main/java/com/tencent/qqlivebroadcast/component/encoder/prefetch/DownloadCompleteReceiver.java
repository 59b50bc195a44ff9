/*
 * Listens for the DownloadManager completion broadcast of one PicDownloader. When its file is
 * present, it stores the file's absolute path in the downloader's DiskCache under the URL's hash,
 * which PreEncodeHelper.prepareStream later reads. The receiver unregisters itself after handling
 * its own download id, whether or not the file exists. Broadcasts for other ids are ignored and
 * leave it registered.
 */
package com.tencent.qqlivebroadcast.component.encoder.prefetch;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.log.Logger;

import java.io.File;

class DownloadCompleteReceiver extends BroadcastReceiver {
    private final PicDownloader downloader;

    DownloadCompleteReceiver(PicDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId == downloader.downloadId) {
                // Rebuilds the destination given to setDestinationInExternalPublicDir, which
                // resolves dirPath under the external storage root.
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + downloader.dirPath + "/" + downloader.fileName;
                File file = new File(path);
                if (file.exists() && !file.isDirectory()) {
                    // The cache maps the url hash to the local file path.
                    String hash = String.valueOf(downloader.url.hashCode());
                    Logger.logInfo("PicDownloader", "downloadPic finished, now save the path to cache, path=" + path
                    + ", hash=" + hash);
                    // The value is the path's bytes in the platform charset; prepareStream turns
                    // them back into a path with new String(bytes), so the two must agree.
                    downloader.callback.put(hash, path.getBytes(), new PicCacheCallback(this));
                    // Unregistered here and also when the file is missing.
                    BroadcastApplication.getAppContext().unregisterReceiver(downloader.receiver);
                } else {
                    Logger.logError("PicDownloader", "downloadPic finished, file not existed, path=" + path);
                    BroadcastApplication.getAppContext().unregisterReceiver(downloader.receiver);
                }
            }
        }
    }
}
