/*
 * Retries the chat list's first-page load when the tips view is tapped, but only while it shows an
 * error; taps in the loading or empty state do nothing.
 */
package com.tencent.qqlivebroadcast.business.vertical.fragment;

import android.view.View;

/**
 * 出错提示点击后重新拉取数据
 */
class TipsRetryListener implements View.OnClickListener {
    final LiveChatRoomFragment fragment;

    TipsRetryListener(LiveChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The adapter is null when the fragment had no data key, so a tap then does nothing.
        if (fragment.tipsView.isError() && fragment.mAdapter != null) {
            fragment.tipsView.setLoading(true);
            fragment.mAdapter.refreshData();
        }
    }
}
