/*
 * Handles a location choice: a positive count returns the adapter's first selected item to the
 * caller and closes the list, and otherwise the title button is reset to cancel.
 */
package com.tencent.qqlivebroadcast.business.notice;

import android.content.Intent;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.notice.adapter.LocationSelectListener;
import com.tencent.qqlivebroadcast.business.notice.bean.LocationItem;

class LocationItemClickListener implements LocationSelectListener {
    final LocationListActivity activity;

    LocationItemClickListener(LocationListActivity locationlistactivity) {
        activity = locationlistactivity;
    }

    @Override
    public void onLocationSelected(LocationItem locationitem, int i, boolean flag) {
        if (i > 0) {
            activity.mTitleCancel.setText(R.string.button_finish);
            // The item is read back from the adapter instead of taken from the argument, then sent
            // under locationItemKey with result code 1.
            locationitem = (LocationItem) activity.mAdapter.getSelectedItems().get(0);
            Intent intent = new Intent();
            intent.putExtra(LocationListActivity.locationItemKey, locationitem);
            activity.setResult(1, intent);
            activity.finish();
        } else {
            activity.mTitleCancel.setText(R.string.button_cancel);
        }
        // Runs in both branches, so the search bar takes focus even after finish has been called.
        activity.searchTlbar.setFocusable(true);
        activity.searchTlbar.setFocusableInTouchMode(true);
        activity.searchTlbar.requestFocus();
    }
}
