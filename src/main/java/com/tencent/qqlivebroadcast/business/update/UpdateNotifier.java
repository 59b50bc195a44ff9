/*
 * Connects the update check to the user interface. It starts automatic or manual checks through
 * its UpdateChecker, shows a dialog when an update is found, and shows toasts for "already newest"
 * and for check failures. Its package-private context, downloader, notification manager,
 * notification and lastNotifyTime are shared with UpdateDialogListener and DownloadCallback, which
 * build and redraw the download notification. Both check entry points throw unless called on the
 * main thread.
 */
package com.tencent.qqlivebroadcast.business.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.qqlivebroadcast.view.dialog.CommonScrollDialog;

/**
 * 更新提示实现，  接收各种更新状态消息，实现检查更新接口，并根据软件更新的状态响应处境，实现变更显示接口
 */
public class UpdateNotifier implements UpdateListener {
    Context context;
    /**
     * Created in a field initializer before the constructor body runs. UpdateChecker takes the
     * application context, not ctx.
     */
    private UpdateChecker updateChecker = new UpdateChecker(this);
    UpdateApkDownloader downloader;
    NotificationManager notificationManager;
    Notification notification;
    /**
     * Time in milliseconds of the last notification redraw. It is set on the dialog click and
     * after each throttled progress update.
     */
    long lastNotifyTime;

    public UpdateNotifier(Context ctx) {
        downloader = UpdateApkDownloader.getInstance();
        context = ctx;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Compares the current thread with the main looper's thread and throws a plain Exception on
     * any other thread.
     */
    private void checkOnUiThread() throws Exception {
        boolean onUIThread = Thread.currentThread() == Looper.getMainLooper().getThread();
        if (!onUIThread){
            throw new Exception("NOT IN UI THREAD!");
        }
    }

    public void checkForUpdate() throws Exception{
        checkOnUiThread();

        updateChecker.requestAutoCheck();
    }

    public void checkForUpdate(boolean inverce) throws Exception{
        checkOnUiThread();

        updateChecker.requestUpdateCheck(inverce);
    }

    @Override
    public void onUpdateFound(String url, String name, String detail) {
        Resources resources = context.getResources();
        CommonScrollDialog dlg = new CommonScrollDialog(context,
                resources.getString(R.string.notice_find_new_version), //title
                detail, //message
                resources.getString(R.string.btn_update_right_now), //yes button text
                resources.getString(R.string.btn_update_later)); //no button text
        // Passes the version name, from which UpdateDialogListener derives the file name and
        // version code.
        dlg.setCallBack(new UpdateDialogListener(this, name, url));
        dlg.show();
    }

    @Override
    public void onAlreadyNewest() {
        ToastUtils.showLongResource(BroadcastApplication.getAppContext(), R.string.notify_already_newest_version);
    }

    @Override
    public void onCheckFailed(int reason) {
        // All three known reasons show the same toast; other values are ignored.
        switch (reason) {
        case UpdateListener.NETWORK_ERROR:
        case UpdateListener.SERVER_ERROR:
        case UpdateListener.URL_ERROR:
            ToastUtils.showLongResource(context, R.string.error_check_update_failed);
            break;

        default:
            break;
        }
    }
}
