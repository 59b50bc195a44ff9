/*
 * Retries a failed location load: a click while the tip view shows an error sets it back to
 * loading and refreshes the adapter, and any other click does nothing.
 */
package com.tencent.qqlivebroadcast.business.notice;

import android.view.View;

class LocationTipsClickListener implements View.OnClickListener {
    final LocationListActivity activity;

    LocationTipsClickListener(LocationListActivity locationlistactivity) {
        activity = locationlistactivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.mTipsView.isError()) {
            activity.mTipsView.setLoading(true);
            activity.mAdapter.refresh();
        }
    }
}
