/*
 * Retries loading when the tips view is tapped while it shows an error. It puts the view back into
 * loading and asks the adapter for more data, whose result arrives in onStateChanged. Taps in any
 * other state are ignored.
 */
package com.tencent.qqlivebroadcast.business.rank;

import android.view.View;

class TipsClickListener implements View.OnClickListener
{
    final BaseNavOperatepageActivity activity;

    TipsClickListener(BaseNavOperatepageActivity activity)
    {
        this.activity = activity;
        return;
    }

    public void onClick(View view)
    {
        if (this.activity.mTipsView.isError()) {
            this.activity.mTipsView.setLoading(true);
            this.activity.mAdapter.loadMore();
        }
        return;
    }
}
