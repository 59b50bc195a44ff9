/*
 * Bridges the replay list adapter to its activity: the adapter asks it for the list's visible
 * range and child views, and reports data and selection changes back. On a data change it
 * refreshes the empty panel; on a selection change it recolors and relabels the delete box with
 * the selected count and switches the select-all box between select-all and select-none text.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.personal.adapter.VideoListHost;

class LiveBackSelectionListener implements VideoListHost {
    final LiveBackVideoActivity liveBackActivity;

    LiveBackSelectionListener(LiveBackVideoActivity LiveBackVideoActivity) {
        this.liveBackActivity = LiveBackVideoActivity;
    }

    @Override
    public int getFirstVisiblePosition() {
        return 0;
    }

    @Override
    public int getLastVisiblePosition() {
        // Casts the wrapper's content view to ListView to read its last visible position.
        return ((android.widget.ListView) this.liveBackActivity.mListViewLiveBack.getContentView()).getLastVisiblePosition();
    }

    @Override
    public View getChildView(int position) {
        return this.liveBackActivity.mListViewLiveBack.getChildAt(position);
    }

    @Override
    public int getChildCount() {
        return this.liveBackActivity.mListViewLiveBack.getChildCount();
    }

    @Override
    public void onDataUpdated() {
        this.liveBackActivity.updateEmptyPanel();
    }

    @Override
    public void onSelectionChanged() {
        int selectedNum = this.liveBackActivity.mLiveBackVideoListAdapter.getSelectedCount();
        // None selected gives a black plain label; otherwise orange with the count, e.g. 3
        // selected shows the delete text followed by "(3)".
        if (selectedNum == 0) {
            this.liveBackActivity.mCheckBoxDeleteSelected.setTextColor(this.liveBackActivity.getResources().getColor(R.color.black));
            this.liveBackActivity.mCheckBoxDeleteSelected.setText(this.liveBackActivity.getString(R.string.text_delete));
        } else {
            this.liveBackActivity.mCheckBoxDeleteSelected.setTextColor(this.liveBackActivity.getResources().getColor(R.color.orange));
            this.liveBackActivity.mCheckBoxDeleteSelected.setText(this.liveBackActivity.getString(R.string.text_delete) + "(" + selectedNum + ")");
        }
        // When every item is selected the box offers select-none; an empty list with nothing
        // selected also matches (0 == 0) and shows select-none.
        if (selectedNum == this.liveBackActivity.mLiveBackVideoListAdapter.getCount()) {
            this.liveBackActivity.mCheckBoxSelectAll.setText(this.liveBackActivity.getString(R.string.text_select_none));
        } else {
            this.liveBackActivity.mCheckBoxSelectAll.setText(this.liveBackActivity.getString(R.string.text_select_all));
        }
    }
}
