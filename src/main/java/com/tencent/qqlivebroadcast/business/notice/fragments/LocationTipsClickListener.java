/*
 * Click handler on the location tips view that retries loading: only when the tips view shows an
 * error does it switch to loading and refresh the adapter.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.view.View;

class LocationTipsClickListener implements View.OnClickListener {
    
    final LocationListFragment fragment;
    
    LocationTipsClickListener(LocationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.mTipsView.isError()) {
            fragment.mTipsView.setLoading(true); 
            fragment.mAdapter.refresh();
        }
        
    }
}
