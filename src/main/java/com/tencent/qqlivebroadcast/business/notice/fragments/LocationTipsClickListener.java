package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.view.View;

class LocationTipsClickListener implements View.OnClickListener {
    
    final LocationListFragment fragment;
    
    LocationTipsClickListener(LocationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing unless the error state is shown; then it retries behind a loading
        // view.
        if (fragment.mTipsView.isErrorShown()) {
            fragment.mTipsView.showLoading(true); 
            fragment.mAdapter.refresh();
        }
        
    }
}
