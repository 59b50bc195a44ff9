/*
 * Runnable that calls triggerRefresh on its owning pull-to-refresh view, so a refresh can be
 * posted to a handler and run later.
 */
package com.tencent.qqlivebroadcast.view.onarecyclerview;

class AutoRefreshTask implements Runnable
{
    final PullToRefreshRecyclerHandleViewBase owner;

    AutoRefreshTask(PullToRefreshRecyclerHandleViewBase pullToRefreshRecyclerHandleViewBase)
    {
        owner = pullToRefreshRecyclerHandleViewBase;
    }

    public void run()
    {
        owner.triggerRefresh();
    }
}
