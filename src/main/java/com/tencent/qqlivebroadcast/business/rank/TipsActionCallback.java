/*
 * Passed to the title bar in onCreate. Of its four callbacks, only onResume does anything: it
 * sends the activity back through onBackPressed, while the other three do nothing.
 */
package com.tencent.qqlivebroadcast.business.rank;

import com.tencent.qqlivebroadcast.view.PlaybackListener;

class TipsActionCallback implements PlaybackListener
{
    final BaseNavOperatepageActivity activity;

    TipsActionCallback(BaseNavOperatepageActivity activity)
    {
        this.activity = activity;
        return;
    }

    public void onPause()
    {
        return;
    }

    public void onResume()
    {
        this.activity.onBackPressed();
        return;
    }

    public void onStart()
    {
        return;
    }

    public void onStop()
    {
        return;
    }
}
