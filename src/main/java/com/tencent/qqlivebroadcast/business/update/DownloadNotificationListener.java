/*
 * Shows APK download progress in a notification and acts on the final result. Progress redraws the
 * remote views of the notifier's shared notification, limited to once per 500 ms. A finished file
 * is installed only if its package name and signatures match the installed app; otherwise it is
 * deleted and reported as error -1. Errors cancel the notification with id 2, then show a toast
 * chosen by error code. State such as the last update time lives on the UpdateNotifier.
 */
package com.tencent.qqlivebroadcast.business.update;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.util.DeviceUtils;

import java.io.File;
import java.util.Arrays;

final class DownloadNotificationListener implements DownloadCallback {
    final UpdateNotifier notifier;

    private DownloadNotificationListener(UpdateNotifier updateNotifier) {
        this.notifier = updateNotifier;
    }

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    DownloadNotificationListener(UpdateNotifier updateNotifier, byte b) {
        this(updateNotifier);
    }

    @Override
    public final void onProgress(double rate) {
        // The throttle uses the notifier's lastUpdateTime, so redraws happen at most every 500 ms,
        // and a final 100% may be skipped.
        if (System.currentTimeMillis() - this.notifier.lastUpdateTime > 500) {
            // Truncates toward zero, so a rate of 0.379 shows as 37%.
            int progress = (int) (100.0d * rate);
            RemoteViews contentView = this.notifier.notification.contentView;
            contentView.setTextViewText(R.id.noti_download_rate, progress + "%");
            contentView.setProgressBar(R.id.noti_download_progress, 100, progress, false);
            // Id 2 is the same id that onComplete and onError cancel.
            this.notifier.notificationManager.notify(2, this.notifier.notification);
            this.notifier.lastUpdateTime = System.currentTimeMillis();
        }
    }

    @Override
    public final void onComplete(File file) {
        // A null or missing file does nothing, so the progress notification stays shown.
        if (file != null && file.exists()) {
            Logger.log("", "dwonload apk scuess!", 2);
            if (!isSignedLikeInstalledApp(file)) {
                Logger.log("", "apk signature does not match installed app!", 4);
                file.delete();
                onError(-1);
                return;
            }
            // The notification is cancelled only after the signature check passes, right before
            // the installer is opened.
            this.notifier.notificationManager.cancel(2);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            this.notifier.context.startActivity(intent);
        }
    }

    /**
     * Returns true only when the archive's package name equals this app's and both signature
     * arrays are equal element by element in the same order. Null or empty archive signatures,
     * null installed info and any exception all give false.
     */
    private boolean isSignedLikeInstalledApp(File file) {
        try {
            PackageManager pm = this.notifier.context.getPackageManager();
            String packageName = this.notifier.context.getPackageName();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installedInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || installedInfo == null || installedInfo.signatures == null) {
                return false;
            }
            return packageName.equals(archiveInfo.packageName)
                    && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (Exception e) {
            Logger.log("", Log.getStackTraceString(e), 4);
            return false;
        }
    }

    @Override
    public final void onError(int error) {
        this.notifier.notificationManager.cancel(2);
        // -3 means no storage, -2 means already downloading the newest version, and -1 means a
        // general failure. Any other code only cancels the notification.
        switch (error) {
            case -3:
                DeviceUtils.showToastResId(R.string.error_not_enough_stroage);
                return;
            case -2:
                DeviceUtils.showToastResId(R.string.error_already_downloading_newest_version);
                return;
            case -1:
                DeviceUtils.showToastResId(R.string.error_download_apk_failed);
                return;
            default:
                return;
        }
    }
}
