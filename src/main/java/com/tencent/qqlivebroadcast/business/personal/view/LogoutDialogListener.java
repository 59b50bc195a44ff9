/*
 * Button callback for the expired-login dialog shown by PersonalMyLiveView: a click on any button,
 * whatever its index, logs the user out through LoginManager and returns true.
 */
package com.tencent.qqlivebroadcast.business.personal.view;

import android.app.Dialog;

import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

/**
 * 登录过期对话框点击后退出登录的回调
 */
class LogoutDialogListener implements ButtonDialogCallback
{
    final PersonalMyLiveView personalView;

    LogoutDialogListener(PersonalMyLiveView personalView)
    {
        this.personalView = personalView;
    }

    @Override
    public boolean onButtonClick(Dialog dialog, int confirmButtonIndex)
    {
        LoginManager.getInstance().logout();
        return true;
    }
}
