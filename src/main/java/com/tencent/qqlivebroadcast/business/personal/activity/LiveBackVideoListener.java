/*
 * Connects list adapter callbacks to the live playback video activity. Data changes refresh the
 * empty panel, and selection changes restyle the delete and select-all checkboxes. Position and
 * child queries are read straight from the activity's list view. The listener reads the activity's
 * fields directly, so those views and the adapter must exist before the adapter fires a callback.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.personal.fansrank.VideoListCallback;

/**
 * 监听列表变化的情况
 */
final class LiveBackVideoListener implements VideoListCallback {

    final LiveBackVideoActivity activity;

    LiveBackVideoListener(final LiveBackVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged() {
        activity.updateEmptyPanel();
    }

    @Override
    public void onSelectionChanged() {
        int selectionCount = activity.mLiveBackVideoListAdapter.getSelectedCount();
        // With nothing selected, the delete label is grey and shows no count. Otherwise it turns
        // orange and appends the count, so 3 selected items give the delete text followed by
        // "(3)".
        if (selectionCount == 0) {
            activity.mCheckBoxDeleteSelected.setTextColor(activity.getResources().getColor(R.color.grey40));
            activity.mCheckBoxDeleteSelected.setText(activity.getString(R.string.text_delete));
            activity.mCheckBoxSelectAll.setText(R.string.text_select_all);
        } else {
            activity.mCheckBoxDeleteSelected.setTextColor(activity.getResources().getColor(R.color.orange));
            activity.mCheckBoxDeleteSelected.setText(activity.getString(R.string.text_delete) + "(" + selectionCount + ")");
            // The select-all caption switches to select-none only once every item is selected.
            activity.mCheckBoxSelectAll.setText(activity.mLiveBackVideoListAdapter.isAllSelected() ? R.string.text_select_none : R.string.text_select_all);
        }
    }

    @Override
    public int getFirstVisiblePosition() {
        return activity.mListViewLiveBack.getFirstVisiblePosition();
    }

    @Override
    public int getLastVisiblePosition() {
        return activity.mListViewLiveBack.getLastVisiblePosition();
    }

    @Override
    public View getItemView(int position) {
        // The index is passed unchanged to getChildAt, which counts among the list's currently
        // attached child views.
        return activity.mListViewLiveBack.getChildAt(position);
    }

    @Override
    public int getChildCount() {
        return activity.mListViewLiveBack.getChildCount();
    }

}
