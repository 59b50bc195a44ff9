/*
 * Drives the download notification and the install step for UpdateNotifier. Progress redraws the
 * owner's notification views. Completion cancels the notification and opens the APK with the
 * system package-archive viewer. Failure cancels it and shows a toast chosen by error code.
 * Progress updates use owner.notification and lastNotifyTime, which UpdateDialogListener sets when
 * the download starts.
 */
package com.tencent.qqlivebroadcast.business.update;

import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

import java.io.File;

class DownloadCallback implements DownloadListener2
{
    final UpdateNotifier owner;

    DownloadCallback(UpdateNotifier notifier) {
        owner = notifier;
    }

    @Override
    public void onProgress(double rate) {
        long now = System.currentTimeMillis();
        // Redraws at most once every 500 ms. A rate of 0.347 shows 34%, because the cast
        // truncates.
        if (now-owner.lastNotifyTime>500) {
            int intRate = (int)(rate*100);
            RemoteViews views = owner.notification.contentView;
            views.setTextViewText(R.id.noti_download_rate,intRate+"%");
            views.setProgressBar(R.id.noti_download_progress, 100, intRate, false);
            // Id 2 is the same id cancelled on completion and failure, so those calls remove this
            // progress notification.
            owner.notificationManager.notify(2, owner.notification);
            
            owner.lastNotifyTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onDownloadComplete(File file) {
        if (file != null && file.exists()) {
            Logger.logInfo("dwonload apk scuess!");
            owner.notificationManager.cancel(2);
            
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Required to start an activity from a context that may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            owner.context.startActivity(intent);
        }
    }

    @Override
    public void onDownloadFailed(Throwable error, int errorType) {
        owner.notificationManager.cancel(2);
        switch (errorType) {
        case DownloadListener2.ERROR_ALREADY_DOWNLOADING:
            NetworkUtils.showToast(R.string.error_already_downloading_newest_version);
            break;
        case DownloadListener2.ERROR_DOWNLOAD_IO_EXCEPTION:
            NetworkUtils.showToast(R.string.error_download_apk_failed);
            break;
        case DownloadListener2.ERROR_DOWNLOAD_STORAGE_NOT_ENOUGH:
            NetworkUtils.showToast(R.string.error_not_enough_stroage);
            break;
        // Unknown codes still cancel the notification but show no toast.
        default:
            break;
        }
    }
}
