/*
 * Reacts to the update dialog's buttons. Button 0 starts the APK download through the owner's
 * downloader and builds the ongoing notification that DownloadCallback fills with progress. Any
 * other button does nothing. Setting lastNotifyTime here means the first progress redraw comes at
 * least 500 ms after the click.
 */
package com.tencent.qqlivebroadcast.business.update;

import android.app.Dialog;
import android.app.Notification;
import android.widget.RemoteViews;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.view.dialog.ScrollDialogCallback;

class UpdateDialogListener implements ScrollDialogCallback {
    final UpdateNotifier owner;
    final String version;
    final String downloadUrl;

    UpdateDialogListener(UpdateNotifier n, String ver, String url) {
        owner = n;
        version = ver;
        downloadUrl = url;
    }

    @Override
    public boolean onButtonClick(Dialog dlg, int which) {
        switch (which) {
        case 0:
            if (version!=null && version.length()>0) {
                // Version "1.2.3" gives the file name "QQLiveBroadcast_V1.2.3.apk".
                String filename = "QQLiveBroadcast_V" + version + ".apk";

                // The version code is the part after the last dot: "1.2.345" gives 345. A name
                // with no dot is parsed whole, and a non-numeric part throws
                // NumberFormatException.
                int versionCode = Integer.parseInt(version.substring(version.lastIndexOf(".")+1));
                owner.downloader.download(owner.context, downloadUrl, filename, versionCode, 
                        new DownloadCallback(owner));
                
                String tickerText = owner.context.getResources().getString(R.string.notify_ticker_text);
                long when = System.currentTimeMillis();
                owner.notification = new Notification(android.R.drawable.stat_sys_download, tickerText, when);
                RemoteViews contentView = new RemoteViews(owner.context.getPackageName(), R.layout.update_notification_view);
                owner.notification.contentView = contentView;
                // FLAG_ONGOING_EVENT keeps the user from dismissing the notification while it is
                // shown.
                owner.notification.flags = Notification.FLAG_ONGOING_EVENT;
                
                owner.lastNotifyTime = System.currentTimeMillis();
            }
            break;

        default:
            break;
        }

        // Returns true for every button, including ones that start nothing.
        return true;
    }
}
