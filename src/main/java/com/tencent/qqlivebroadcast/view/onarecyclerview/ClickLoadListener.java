/*
 * Click listener that, on any click, has its owning pull-to-refresh view add the owner's
 * footerView2 through addHeaderView.
 */
package com.tencent.qqlivebroadcast.view.onarecyclerview;

import android.view.View;

class ClickLoadListener implements View.OnClickListener
{
    final PullToRefreshRecyclerHandleViewBase owner;

    ClickLoadListener(PullToRefreshRecyclerHandleViewBase pullToRefreshRecyclerHandleViewBase)
    {
        owner = pullToRefreshRecyclerHandleViewBase;
    }

    public void onClick(View view)
    {
        owner.addHeaderView(owner.footerView2);
    }
}
