/*
 * Click listener that, on any click, passes the owning pull-to-refresh view's headerView2 to its
 * removeHeaderView.
 */
package com.tencent.qqlivebroadcast.view.onarecyclerview;

import android.view.View;

class ClickRefreshListener implements View.OnClickListener
{
    final PullToRefreshRecyclerHandleViewBase owner;

    ClickRefreshListener(PullToRefreshRecyclerHandleViewBase pullToRefreshRecyclerHandleViewBase)
    {
        owner = pullToRefreshRecyclerHandleViewBase;
    }

    public void onClick(View view)
    {
        owner.removeHeaderView(owner.headerView2);
    }
}
