/*
 * A tap on the chapter fragment's tips view retries the load only while the view shows an error:
 * it hides the pull-to-refresh view, shows loading and calls the adapter's loadData.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import android.view.View;

class TipsClickListener implements View.OnClickListener {
    final ChapterListFragment fragment;

    TipsClickListener(ChapterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.tipsView.isError()) {
            this.fragment.mPullToRefreshView.setVisibility(View.GONE);
            this.fragment.tipsView.setLoading(true);
            this.fragment.mAdapter.loadData();
        }
    }
}
