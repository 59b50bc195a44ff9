/*
 * A comment list adapter with a single view type, whose row holders are all inflated from
 * comment_list_item. The row count comes from the base class's getItemCount, and rows leaving the
 * window have their animation cleared.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.R;

public final class RecyclerNormalCommentAdapter extends CommentAdapterBase<RecyclerView.ViewHolder> {
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null root means the layout_* attributes on the row's root element are
        // not applied.
        return new CommentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comment_list_item, null));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof CommentViewHolder) {
            items.get(position);
        }
    }

    @Override
    public final int getItemViewType(int i) {
        return ITEM_TYPE.ITEM_TYPE_TEXT.ordinal();
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
        // Stops any animation still running on a row that leaves the window, so a reused row does
        // not carry it over.
        viewHolder.itemView.clearAnimation();
    }

    @Override
    public final int getItemCount() {
        return super.getItemCount();
    }
}
