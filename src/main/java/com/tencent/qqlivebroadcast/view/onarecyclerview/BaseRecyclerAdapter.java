/*
 * Base RecyclerView adapter that sends item edits through a ChangeDispatcher. Each add, append,
 * remove or replace becomes an ItemChange queued there, and pending changes are dispatched only
 * when both the list and the dispatcher are idle. The constructor registers a scroll listener and
 * a one-shot global layout listener. Each flushes pending changes when the list is idle, so a
 * change queued during a scroll waits until the scroll stops. Subclasses implement buildHelper and
 * override the count methods, which default to zero.
 */
package com.tencent.qqlivebroadcast.view.onarecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.tencent.qqlivebroadcast.liveview.ONAViewTools.ItemHolder;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements ViewTreeObserver.OnGlobalLayoutListener
{
    private String logTag;
    ONABaseRecyclerView recyclerView;
    /**
     * Holds the queue of ItemChanges and is shared with AdapterScrollListener and onGlobalLayout,
     * which also flush it.
     */
    ChangeDispatcher itemManager;

    public BaseRecyclerAdapter(ONABaseRecyclerView view)
    {
        logTag = "RecyclerBaseAdapter";
        recyclerView = view;
        itemManager = new ChangeDispatcher(this);
        view.addOnScrollListener(new AdapterScrollListener(this));
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void submitRequest(ItemChange change)
    {
        itemManager.addChange(change);
        // The change is queued first and dispatched only if nothing is scrolling and no dispatch
        // is under way; otherwise it waits for a later idle flush.
        if(recyclerView.isIdle() && itemManager.isIdle())
            itemManager.dispatchPending();
    }

    protected void addItems(int index, ArrayList<ItemHolder> items, RecyclerView.ItemAnimator animator)
    {
        // Change types used here: 4 inserts at index, 7 appends and passes index -1, 1 removes,
        // and 2 replaces by data hash.
        submitRequest(buildRequest(4, index, null, items, animator));
    }

    protected void appendItems(ArrayList<ItemHolder> items)
    {
        submitRequest(buildRequest(7, -1, null, items, null));
    }

    protected void removeItem(int index, RecyclerView.ItemAnimator animator)
    {
        submitRequest(buildRequest(1, index, null, null, animator));
    }

    /** Replaces the item whose data hash is dataHash with the given items (change type 2). */
    protected void replaceItem(int dataHash, ArrayList<ItemHolder> items, RecyclerView.ItemAnimator animator)
    {
        submitRequest(buildRequest(2, dataHash, null, items, animator));
    }

    /**
     * Subclasses turn an ItemChange into a ChangeRange.
     */
    public abstract ChangeRange buildHelper(ItemChange change);

    protected ItemChange buildRequest(int type, int index, String tag, ArrayList<?> items, RecyclerView.ItemAnimator animator)
    {
        ItemChange change = new ItemChange();
        change.type = type;
        change.index = index;
        change.tag = tag;
        change.items = items;
        change.animator = animator;
        return change;
    }

    public int getFooterCount()
    {
        return 0;
    }

    public int getHeaderCount()
    {
        return 0;
    }

    public int getItemCount()
    {
        return 0;
    }

    public final void notifyDataItemChanged(int position)
    {
        notifyDataRangeChanged(position, 1);
    }

    public final void notifyDataItemRemoved(int position)
    {
        notifyDataRangeRemoved(position, 1);
    }

    public final void notifyDataRangeChanged(int start, int count)
    {
        // Data positions exclude headers, so they are shifted by getHeaderCount: with 2 headers,
        // data position 3 notifies adapter position 5.
        notifyItemRangeChanged(getHeaderCount() + start, count);
    }

    public final void notifyDataRangeInserted(int start, int count)
    {
        notifyItemRangeInserted(getHeaderCount() + start, count);
    }

    public final void notifyDataRangeRemoved(int start, int count)
    {
        notifyItemRangeRemoved(getHeaderCount() + start, count);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return null;
    }

    public void onGlobalLayout()
    {
        if(itemManager.hasPendingChanges() && recyclerView.isIdle())
            itemManager.dispatchPending();
        // Unregisters itself after the first layout, so later flushes rely only on the scroll
        // listener and submitRequest.
        recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    public void refreshAll()
    {
        notifyDataSetChanged();
    }

    public void setAnimator(RecyclerView.ItemAnimator animator)
    {
        Logger.logDebug(logTag, "setRecyclerAnimator");
        if(recyclerView != null)
            recyclerView.setItemAnimator(animator);
    }

    public void setItemListener(ChangeCallback callback)
    {
        itemManager.setListener(callback);
    }
}
