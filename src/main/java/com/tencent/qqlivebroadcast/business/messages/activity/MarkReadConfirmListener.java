/*
 * Handles the buttons of the mark-all-read confirm dialog: index 0 asks the presenter to mark
 * every message read and then closes the dialog, and index 1 only closes it.
 */
package com.tencent.qqlivebroadcast.business.messages.activity;

import android.app.Dialog;

import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

/**
 *  设为已读确认对话框的按钮动作监听器
 *
 */
class MarkReadConfirmListener  implements ButtonDialogCallback {
    /**
     * Gives access to the message list page, and through it to that page's presenter.
     */
    final MsgListMarkReadListener parent;

    MarkReadConfirmListener(MsgListMarkReadListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean onButtonClick(Dialog dialog, int number) {
        switch (number) {
            case 0:
                // 全部设为已读
                parent.activity.mPresenter.markAllRead();
                // 关闭对话框
                dialog.dismiss();
                break;
            case 1:
                // 关闭对话框
                dialog.dismiss();
                break;
        }
        return true;
    }
}
