/*
 * Keeps the backup-video screen's controls in step with its list adapter. When the list contents
 * change, it switches between the empty panel and the list with its edit button. When the
 * selection changes, it relabels and recolours the delete and select-all check boxes. All state is
 * read from and written to the owning activity's fields.
 */
package com.tencent.qqlivebroadcast.business.backup.activity;

import android.view.View;

import com.tencent.qqlivebroadcast.R;

final class BackupListCallback implements SelectionListener {

    final BackupVideoActivity activity;

    BackupListCallback(BackupVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataChanged() {
        // With no items, edit mode is turned off first so the screen is not left in a mode whose
        // list is hidden; the edit button is hidden as well.
        if (this.activity.mLiveBackVideoListAdapter.getCount() == 0) {
            this.activity.setEditMode(false);
            this.activity.mPanelListViewEmpty.setVisibility(View.VISIBLE);
            this.activity.mPanelListViewContainer.setVisibility(View.GONE);
            this.activity.mButtonEdit.setVisibility(View.GONE);
        } else {
            this.activity.mPanelListViewEmpty.setVisibility(View.GONE);
            this.activity.mPanelListViewContainer.setVisibility(View.VISIBLE);
            this.activity.mButtonEdit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onSelectionChanged() {
        int count = this.activity.mLiveBackVideoListAdapter.getSelectedCount();
        if (0 == count) {
            this.activity.mCheckBoxDeleteSelected.setTextColor(this.activity.getResources()
                    .getColor(R.color.grey40));
            this.activity.mCheckBoxDeleteSelected.setText(this.activity.getString(R.string.text_delete));
            this.activity.mCheckBoxSelectAll.setText(R.string.text_select_all);
        } else {
            this.activity.mCheckBoxDeleteSelected.setTextColor(this.activity.getResources().getColor(R.color.orange));
            // With three items selected, the label reads the delete text followed by "(3)".
            this.activity.mCheckBoxDeleteSelected.setText(this.activity.getString(R.string.text_delete) + "(" + count
                    + ")");
            this.activity.mCheckBoxSelectAll
                    .setText(this.activity.mLiveBackVideoListAdapter.isAllSelected() ? R.string.text_select_none
                            : R.string.text_select_all);
        }
    }
}
