/*
 * Shows or hides one static loading dialog by posting tasks to a main-looper Handler, so calls
 * from any thread run on the UI thread in the order they were posted.
 */
package com.tencent.qqlivebroadcast.member.login.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.qqlivebroadcast.view.dialog.ProgressDialog2;

public final class LoginDialog
{
  static ProgressDialog2 dialog;
  private static Handler handler = new Handler(Looper.getMainLooper());

  public static void dismissLoading()
  {
    Log.i("LoginDialog", "dismiss");
    handler.post(new DismissLoadingTask());
  }

  public static void showLoading(Context context)
  {
    handler.post(new ShowLoadingTask(context));
  }
}
