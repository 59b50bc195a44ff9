/*
 * Decides what the title bar's mark-read button does, based on the page's unread count.
 */
package com.tencent.qqlivebroadcast.business.messages.activity;

import android.view.View;
import android.widget.Toast;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.qqlivebroadcast.view.dialog.ConfirmDialog;

/**
 * 消息列表页面的设为已读按钮行为
 */
class MsgListMarkReadListener
        implements View.OnClickListener {
    final MsgListActivity activity;

    MsgListMarkReadListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // At 0 only a toast is shown; any other count opens a dialog, so the user must confirm
        // before anything is marked read.
        if (activity.mUnreadedCount == 0) {
            ToastUtils.showToast(BroadcastApplication.getAppContext(), "已经读过全部消息了哦!", Toast.LENGTH_SHORT);
        } else {
            ConfirmDialog confirmDialog = new ConfirmDialog(activity,null, "是否把所有消息设为已读？", "设为已读", false, "取消", true);
            // The confirm listener reaches the presenter through this object's activity field.
            confirmDialog.setCallback(new MarkReadConfirmListener(this));
            confirmDialog.show();
        }
    }
}
