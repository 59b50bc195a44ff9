/*
 * Runnable that only asks the location list fragment's adapter to refresh.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

class LocationRefreshTask implements Runnable {
    
    final LocationListFragment fragment;
    
    LocationRefreshTask(LocationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mAdapter.refresh();
    }
}
