/*
 * Click handler for the activity's tips view. Only while the tips view shows an error does it
 * switch back to loading and ask the adapter to reload; any other tap does nothing.
 */
package com.tencent.qqlivebroadcast.business.security.activity;

import android.view.View;

class TipsRetryClickListener implements View.OnClickListener
{
    final BlackListActivity activity;

    TipsRetryClickListener(BlackListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (activity.mTipsView.isError())
        {
            activity.mTipsView.setLoading(true);
            activity.mAdapter.loadBlacks();
        }
    }

}
