/*
 * Runnable that BlackListActivity posts to start its first blacklist load through the activity's
 * adapter.
 */
package com.tencent.qqlivebroadcast.business.security.activity;

class LoadDataRunnable implements Runnable
{
    final BlackListActivity activity;

    LoadDataRunnable(BlackListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.mAdapter.loadBlacks();
    }

}
