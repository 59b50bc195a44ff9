/*
 * Click handler that sends the user from the recommend page to the message list.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import android.view.View;

class RecommendRetryClickListener implements View.OnClickListener {

    final RecommendPagerFragment fragment;

    RecommendRetryClickListener(final RecommendPagerFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View view) {
        // 转到消息列表
        fragment.gotoMessageList();
    }
}
