/*
 * Runnable that stores a new ScrollCheckTask as the owner's pending callback and posts it one
 * second later on the owner's handler. It then calls onLoadComplete right away unless
 * deferredScroll is set.
 */
package com.tencent.qqlivebroadcast.view.onarecyclerview;

class DelayedCheckTask implements java.lang.Runnable
{
    final PullToRefreshRecyclerHandleViewBase owner;

    DelayedCheckTask(PullToRefreshRecyclerHandleViewBase pullToRefreshRecyclerHandleViewBase)
    {
        owner = pullToRefreshRecyclerHandleViewBase;
    }

    @Override
    public void run()
    {
        owner.pendingCallback = new ScrollCheckTask(owner);
        owner.handler.postDelayed(owner.pendingCallback, 1000L);
        if(!owner.deferredScroll)
            owner.onLoadComplete();
    }
}
