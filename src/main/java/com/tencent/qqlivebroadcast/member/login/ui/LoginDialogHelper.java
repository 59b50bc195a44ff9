/*
 * Shows and closes one shared login loading dialog by posting tasks to the main looper, so callers
 * on any thread get the UI work done on the main thread in posting order.
 */
package com.tencent.qqlivebroadcast.member.login.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.qqlivebroadcast.view.dialog.ProgressDialog2;

/**
 * 登陆时展示的各种弹窗
 */
public class LoginDialogHelper {

    /**
     * Shared with ShowLoadingTask and DismissLoadingTask; it holds the latest dialog they created,
     * or null after a dismiss.
     */
    static ProgressDialog2 loadingDialog;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 显示登陆时的等待框
     * 
     * @param context 用于创建等待框的上下文
     */
    public static void showLoading(Context context) {
        mainHandler.post(new ShowLoadingTask(context));
    }


    /**
     * 消除登陆时的等待框
     */
    public static void dismissLoading() {
        Log.i("LoginDialog", "dismiss");
        mainHandler.post(new DismissLoadingTask());
    }

}
