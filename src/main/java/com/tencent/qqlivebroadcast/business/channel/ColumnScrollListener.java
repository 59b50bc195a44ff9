/*
 * Fades the column page's title bar in and its top background out as the list scrolls, driven by
 * the fraction that ColumnDetailActivity.getScrollFraction returns on each onScroll call.
 */
package com.tencent.qqlivebroadcast.business.channel;

import android.view.View;
import android.widget.AbsListView;

import com.tencent.qqlivebroadcast.R;

/**
 * ColumnScrollListener for scroll and set title layout
 */
class ColumnScrollListener implements AbsListView.OnScrollListener {

    final ColumnDetailActivity activity;

    ColumnScrollListener(ColumnDetailActivity a) {
        activity = a;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The fraction is the first row's negative top over 260dp, so a top of -130dp gives 0.5;
        // it is 1 once the first visible position passes 1.
        float alpha = activity.getScrollFraction();
        if (alpha > 0.5F) {
            activity.mBackImage.setImageResource(R.drawable.selector_titlebar_return);
        } else {
            activity.mBackImage.setImageResource(R.drawable.actor_ic_arrow_nor);
        }
        // The split line shows only at exactly 1, so it appears once the title bar is fully
        // opaque.
        if (alpha == 1) {
            activity.mSpliteLine.setVisibility(View.VISIBLE);
        } else {
            activity.mSpliteLine.setVisibility(View.GONE);
        }
        activity.mRlTitle.setAlpha(alpha);

        activity.mTopBj.setAlpha(1 - alpha);
    }
}
