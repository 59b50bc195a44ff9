/*
 * Flushes the adapter's queued item changes when a scroll state change finds changes pending and
 * the list idle, so changes held back during a scroll apply once it stops.
 */
package com.tencent.qqlivebroadcast.view.onarecyclerview;

import android.support.v7.widget.RecyclerView;

class AdapterScrollListener extends RecyclerView.OnScrollListener
{
    final BaseRecyclerAdapter adapter;

    AdapterScrollListener(BaseRecyclerAdapter recyclerAdapter)
    {
        super();
        adapter = recyclerAdapter;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);
        if(adapter.itemManager.hasPendingChanges() && adapter.recyclerView.isIdle())
            adapter.itemManager.dispatchPending();
    }
}
