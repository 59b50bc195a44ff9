/*
 * Finishes the message list page when the title bar's back button is clicked.
 */
package com.tencent.qqlivebroadcast.business.messages.activity;

import android.view.View;

/**
 * 当用户点击 消息列表页面返回按钮后的行为
 *
 */
class MsgListBackListener implements View.OnClickListener {
    /**
     * The page that the click finishes.
     */
    final MsgListActivity activity;

    MsgListBackListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 默认行为是直接返回, 与物理 Back 键行为一致
        activity.finish();
    }
}
