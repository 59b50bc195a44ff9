/*
 * Reacts to a location being picked or unpicked. It returns the first selected item as the
 * activity's result, or resets the title button when nothing is selected.
 */
package com.tencent.qqlivebroadcast.business.notice;

import android.content.Intent;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.notice.bean.LocationItem;

/**
 * @File     LocationSelectListener.java
 */
 final class LocationSelectListener implements com.tencent.qqlivebroadcast.business.notice.adapter.LocationSelectListener {
	final LocationListActivity activity;

	LocationSelectListener(LocationListActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onLocationSelected(LocationItem selected, int count, boolean isSelect) {
        // Count is the number of selected items. Any selection finishes the screen at once with
        // result code 1.
        if (count > 0) {
            activity.mTitleCancel.setText(R.string.button_finish);
            // Only index 0 of the adapter's selection is returned, even when count is above 1.
            LocationItem item = (LocationItem) activity.mAdapter.getSelectedItems().get(0);
            Intent intent = new Intent();
            intent.putExtra(LocationListActivity.locationItemKey, item);
            activity.setResult(1, intent);
            activity.finish();
        } else {
            activity.mTitleCancel.setText(R.string.button_cancel);
        }
		// Moves focus to the search toolbar in both branches, even right after finish().
		activity.searchTlbar.setFocusable(true);
		activity.searchTlbar.setFocusableInTouchMode(true);
		activity.searchTlbar.requestFocus();
    }
}
