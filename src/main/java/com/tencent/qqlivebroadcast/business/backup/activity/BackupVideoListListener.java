/*
 * Keeps the activity's screen in step with its adapter. onDataChanged chooses between the empty
 * panel and the list, and between the edit and cancel buttons. onSelectionChanged relabels the
 * delete and select-all buttons from the number of selected rows.
 */
package com.tencent.qqlivebroadcast.business.backup.activity;

import android.view.View;

import com.tencent.qqlivebroadcast.R;

class BackupVideoListListener implements BackupSelectionListener {
    final BackupVideoActivity activity;

    BackupVideoListListener(BackupVideoActivity backupvideoactivity) {
        activity = backupvideoactivity;
    }

    @Override
    public void onDataChanged() {
        if (activity.mLiveBackVideoListAdapter.getCount() == 0) {
            // setEditMode(false) can make the edit button visible, so hiding it must come after
            // this call; an empty list leaves no edit button and no tips.
            activity.setEditMode(false);
            activity.mPanelListViewEmpty.setVisibility(View.VISIBLE);
            activity.mPanelListViewContainer.setVisibility(View.GONE);
            activity.mButtonEdit.setVisibility(View.GONE);
            activity.mBackupTips.setVisibility(View.GONE);
        } else {
            activity.mPanelListViewEmpty.setVisibility(View.GONE);
            activity.mPanelListViewContainer.setVisibility(View.VISIBLE);
            // The buttons are set here as well because data can change while the mode stays the
            // same, and setEditMode returns early in that case.
            if (!activity.mLiveBackVideoListAdapter.isSelectionMode()) {
                activity.mButtonEdit.setVisibility(View.VISIBLE);
                activity.mButtonCancel.setVisibility(View.GONE);
            } else {
                activity.mButtonEdit.setVisibility(View.GONE);
                activity.mButtonCancel.setVisibility(View.VISIBLE);
            }
            activity.mBackupTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSelectionChanged() {
        int selectcount = activity.mLiveBackVideoListAdapter.getSelectedCount();
        // With nothing selected, the delete button is black and its label has no count.
        if (selectcount == 0) {
            activity.mCheckBoxDeleteSelected.setTextColor(activity.getResources().getColor(R.color.black));
            activity.mCheckBoxDeleteSelected.setText(activity.getString(R.string.text_delete));
            activity.mCheckBoxSelectAll.setText(R.string.text_select_all);
        } else {
            activity.mCheckBoxDeleteSelected.setTextColor(activity.getResources().getColor(R.color.orange));
            // With three rows selected, the label reads the delete text followed by "(3)" in
            // orange; select-all switches to select-none once every row is selected.
            activity.mCheckBoxDeleteSelected.setText((new StringBuilder()).append(activity.getString(R.string.text_delete)).append("(").append(selectcount).append(")").toString());
            activity.mCheckBoxSelectAll.setText(!activity.mLiveBackVideoListAdapter.isAllSelected() ? R.string.text_select_all : R.string.text_select_none);
        }
    }
}
