/*
 * Retry handler for the network-reds error tip.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import android.view.View;

/**
 * 点击错误提示后重新加载数据
 */
class NetworkRedsTipsClickListener implements View.OnClickListener{
    final NetworkRedsFragment fragment;

    NetworkRedsTipsClickListener(final NetworkRedsFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing unless the tip is showing an error, so a tap while loading does not
        // start another load.
        if (fragment.tipsView.isError()) {
            // The list is hidden and the tip shows loading until the adapter's load finishes.
            fragment.mPullToRefreshView.setVisibility(View.GONE);
            fragment.tipsView.setLoading(true);
            fragment.mAdapter.loadData();
        }
    }
}
