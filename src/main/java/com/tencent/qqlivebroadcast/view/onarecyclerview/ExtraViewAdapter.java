/*
 * Adapter that orders positions as header views, then data items, then footer views; subclasses
 * supply only the data part through the data count, type, create and bind methods. Headers and
 * footers are plain Views kept in two lists. Each one is shown inside a full-width frame holder
 * created for view type 44 (header) or 45 (footer). When the data count is zero the adapter
 * reports no items at all, so headers and footers disappear along with the data.
 */
package com.tencent.qqlivebroadcast.view.onarecyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.view.ExposureFrameLayout;

import java.util.ArrayList;

public abstract class ExtraViewAdapter extends BaseRecyclerAdapter
{

    public ExtraViewAdapter(@NonNull ONABaseRecyclerView view)
    {
        super(view);
        headerViews = new ArrayList<>();
        footerViews = new ArrayList<>();
    }

    public abstract void bindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType);

    public abstract int getDataCount();

    public abstract int getDataViewType(int position);

    public int getFooterCount()
    {
        return footerViews.size();
    }

    public int getHeaderCount()
    {
        return headerViews.size();
    }

    public final int getItemCount()
    {
        int dataCount = getDataCount();
        if(dataCount == 0)
            return 0;
        else
            return getFooterCount() + getHeaderCount() + dataCount;
    }

    /**
     * Example with 2 headers, 5 data items and 1 footer: position 1 gives 44, position 4 gives the
     * data type of index 2, position 7 gives 45, and position 8 or any negative position gives -1.
     */
    public final int getItemViewType(int position)
    {
        if(position >= 0)
        {
            int headerCount = getHeaderCount();
            if(position < headerCount)
                return 44;
            int dataCount = getDataCount();
            if(position < headerCount + dataCount)
                return getDataViewType(position - headerCount);
            int footerCount = getFooterCount();
            if(footerCount > 0 && position < headerCount + dataCount + footerCount)
                return 45;
        }
        return -1;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if(position >= 0)
        {
            int headerCount = getHeaderCount();
            if(position < headerCount)
            {
                // Only an ExtraViewHolder can host a header; any other holder type is left
                // unbound.
                if(holder instanceof ExtraViewHolder)
                    ((ExtraViewHolder)holder).setContent(headerViews.get(position));
                return;
            }
            int dataCount = getDataCount();
            if(position < headerCount + dataCount)
            {
                bindDataViewHolder(holder, position - headerCount);
                return;
            }
            int footerCount = getFooterCount();
            if(footerCount > 0 && position < headerCount + dataCount + footerCount && (holder instanceof ExtraViewHolder))
                ((ExtraViewHolder)holder).setContent(footerViews.get(position - dataCount - headerCount));
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if(viewType == 44 || viewType == 45)
        {
            ExposureFrameLayout frame = new ExposureFrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new ExtraViewHolder(this, frame);
        }
        RecyclerView.ViewHolder holder = createDataViewHolder(parent, viewType);
        // Forces full width and wrap-content height on every data row, replacing whatever layout
        // params the subclass set.
        if(holder != null && holder.itemView != null)
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return holder;
    }

    /**
     * Replaces both lists wholesale, and a null argument clears its list; the views are copied
     * into the adapter's own lists, so later edits to the arguments have no effect.
     */
    public void setExtraViews(ArrayList<View> headers, ArrayList<View> footers)
    {
        headerViews.clear();
        if(headers != null)
            headerViews.addAll(headers);
        footerViews.clear();
        if(footers != null)
            footerViews.addAll(footers);
    }

    public boolean removeHeaderView(View view)
    {
        boolean removed;
        // Returns false for a null or unknown view; on success the list shrinks and every later
        // position moves up by one.
        if(view != null && headerViews.contains(view))
        {
            headerViews.remove(view);
            removed = true;
        } else
        {
            removed = false;
        }
        return removed;
    }

    public boolean removeFooterView(View view)
    {
        boolean removed;
        if(view != null && footerViews.contains(view))
        {
            footerViews.remove(view);
            removed = true;
        } else
        {
            removed = false;
        }
        return removed;
    }

    /**
     * Created in the constructor and never reassigned; changed only by setExtraViews and the
     * remove methods.
     */
    private ArrayList<View> headerViews;
    private ArrayList<View> footerViews;
}
