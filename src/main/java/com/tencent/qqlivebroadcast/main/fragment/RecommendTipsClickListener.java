/*
 * Retry handler for the recommend page error tip.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import android.view.View;

/**
 * 点击错误提示后重新加载数据
 */
class RecommendTipsClickListener implements View.OnClickListener{
    final RecommendPagerFragment fragment;

    RecommendTipsClickListener(final RecommendPagerFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View view) {
        // Works only in the error state. It hides the pager while the tip shows loading, then
        // reloads.
        if (fragment.tipsView.isError()) {
            fragment.mViewPager.setVisibility(View.GONE);
            fragment.tipsView.setLoading(true);
            fragment.loadData();
        }
    }
}
