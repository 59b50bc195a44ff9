package com.tencent.qqlivebroadcast.view.onarecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.tencent.qqlivebroadcast.liveview.ONAViewTools.ItemHolder;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;

/**
 * Queues item changes in a ChangeDispatcher and dispatches them only while the recycler view is
 * idle. The notify helpers shift data positions past the headers.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements ViewTreeObserver.OnGlobalLayoutListener
{
    private String logTag;
    ONABaseRecyclerView recyclerView;
    ChangeDispatcher itemManager;

    public BaseRecyclerAdapter(ONABaseRecyclerView onabaserecyclerview)
    {
        logTag = "RecyclerBaseAdapter";
        recyclerView = onabaserecyclerview;
        itemManager = new ChangeDispatcher(this);
        // Queued changes get another chance to go out when scrolling stops and on the next global
        // layout.
        onabaserecyclerview.addOnScrollListener(new AdapterScrollListener(this));
        onabaserecyclerview.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void submitRequest(ItemChange itemchange)
    {
        // The change is queued first, so one that cannot go out now is retried later from the
        // scroll listener or the layout callback.
        itemManager.addChange(itemchange);
        if(recyclerView.isIdle() && itemManager.isIdle())
            itemManager.dispatchPending();
    }

    protected void addItems(int i, ArrayList<ItemHolder> arraylist, RecyclerView.ItemAnimator itemanimator)
    {
        submitRequest(buildRequest(4, i, null, arraylist, itemanimator));
    }

    protected void appendItems(ArrayList<ItemHolder> arraylist)
    {
        submitRequest(buildRequest(7, -1, null, arraylist, null));
    }

    protected void removeItem(int i, RecyclerView.ItemAnimator itemanimator)
    {
        submitRequest(buildRequest(1, i, null, null, itemanimator));
    }

    /** Replaces the item whose data hash is i with the given items (change type 2). */
    protected void replaceItem(int i, ArrayList<ItemHolder> arraylist, RecyclerView.ItemAnimator itemanimator)
    {
        submitRequest(buildRequest(2, i, null, arraylist, itemanimator));
    }

    public abstract ChangeRange buildHelper(ItemChange itemchange);

    protected ItemChange buildRequest(int i, int j, String s, ArrayList<?> arraylist, RecyclerView.ItemAnimator itemanimator)
    {
        ItemChange itemchange = new ItemChange();
        itemchange.type = i;
        itemchange.index = j;
        itemchange.tag = s;
        itemchange.items = arraylist;
        itemchange.animator = itemanimator;
        return itemchange;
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

    public final void notifyDataItemChanged(int i)
    {
        notifyDataRangeChanged(i, 1);
    }

    public final void notifyDataItemRemoved(int i)
    {
        notifyDataRangeRemoved(i, 1);
    }

    /**
     * Converts a data index to an adapter position: with 3 headers, data item 2 is position 5.
     */
    public final void notifyDataRangeChanged(int i, int j)
    {
        notifyItemRangeChanged(getHeaderCount() + i, j);
    }

    public final void notifyDataRangeInserted(int i, int j)
    {
        notifyItemRangeInserted(getHeaderCount() + i, j);
    }

    public final void notifyDataRangeRemoved(int i, int j)
    {
        notifyItemRangeRemoved(getHeaderCount() + i, j);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i)
    {
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
    {
        return null;
    }

    public void onGlobalLayout()
    {
        if(itemManager.hasPendingChanges() && recyclerView.isIdle())
            itemManager.dispatchPending();
        // One-shot: the listener removes itself after the first global layout, so later layouts do
        // not dispatch.
        recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    public void refreshAll()
    {
        notifyDataSetChanged();
    }

    public void setAnimator(RecyclerView.ItemAnimator itemanimator)
    {
        Logger.logDebug(logTag, "setRecyclerAnimator");
        if(recyclerView != null)
            recyclerView.setItemAnimator(itemanimator);
    }

    public void setItemListener(ChangeCallback changecallback)
    {
        itemManager.setListener(changecallback);
    }
}
