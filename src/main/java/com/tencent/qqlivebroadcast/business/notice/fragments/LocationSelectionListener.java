/*
 * Selection callback for the location list. When at least one item is selected, it sends the first
 * selected item as event 46 and then sends event 43 with the fragment's class. In every case it
 * moves focus to the search toolbar.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import com.tencent.qqlivebroadcast.business.notice.adapter.LocationSelectListener;
import com.tencent.qqlivebroadcast.business.notice.bean.LocationItem;
import com.tencent.qqlivebroadcast.log.Logger;

class LocationSelectionListener implements LocationSelectListener {
    
    final LocationListFragment fragment;
    
    LocationSelectionListener(LocationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationSelected(LocationItem item, int selectionCnt, boolean isSelected) {
        Logger.logInfo("LocationListFragment", "onVideoSelectedOrDeSelected: selectedCount = " + selectionCnt);
        if (selectionCnt > 0) {
            // The item comes from the adapter's selection list at index 0, not from the item
            // argument.
            LocationItem updatedItem = (LocationItem) fragment.mAdapter.getSelectedItems().get(0);
            // This is 1 when the user has searched and 0 otherwise; for example, a pick made after
            // a search sends 46 with 1.
            long isInputJustifyLocation = fragment.hasSearched ? 1L : 0L;
            fragment.sendEvent(46, isInputJustifyLocation, 0L, updatedItem);
            
            fragment.sendEvent(43, 0L, 0L, LocationListFragment.class);
        }
        fragment.searchTlbar.setFocusable(true);
        fragment.searchTlbar.setFocusableInTouchMode(true);
        fragment.searchTlbar.requestFocus();
    }
}
