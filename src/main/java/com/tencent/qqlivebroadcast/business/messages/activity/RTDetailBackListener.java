/*
 * Finishes the RT detail page when its title bar back button is clicked.
 */
package com.tencent.qqlivebroadcast.business.messages.activity;

import android.view.View;

/**
 * 消息 RT 详情页面的返回按钮监听器
 *
 */
class RTDetailBackListener implements View.OnClickListener {
    final RTDetailActivity activity;

    RTDetailBackListener(RTDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
