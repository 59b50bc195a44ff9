/*
 * Runnable posted by DelayedCheckTask that calls onLoadComplete unless deferredScroll is set. In
 * every case it then has the owner clear its pending callback.
 */
package com.tencent.qqlivebroadcast.view.onarecyclerview;

class ScrollCheckTask implements java.lang.Runnable
{
    final PullToRefreshRecyclerHandleViewBase owner;

    ScrollCheckTask(PullToRefreshRecyclerHandleViewBase pullToRefreshRecyclerHandleViewBase)
    {
        owner = pullToRefreshRecyclerHandleViewBase;
    }

    @Override
    public void run()
    {
        if(!owner.deferredScroll)
            owner.onLoadComplete();
        owner.removePendingCallback();
    }
}
