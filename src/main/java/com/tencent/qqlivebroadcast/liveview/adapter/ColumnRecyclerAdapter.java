/*
 * Shows the entries of a LiveSpecialColumnList in a RecyclerView, each in an ONAColumnItemView
 * built in code. The list is empty until setColumnList supplies data. Each bind reads the list
 * current at that moment and hands the item and the action listener to the item view.
 */
package com.tencent.qqlivebroadcast.liveview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveSpecialColumnList;
import com.tencent.qqlivebroadcast.liveview.ONAColumnItemView;

import android.view.View;

public class ColumnRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    LiveSpecialColumnList mList;
    IActionListener mListener;

    public class ViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
        private ONAColumnItemView mItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder builds only ONAColumnItemView instances.
            this.mItemView = (ONAColumnItemView) itemView;
        }

        public void bind(int position) {
            this.mItemView.SetData(ColumnRecyclerAdapter.this.mList.itemList.get(position));
            this.mItemView.setOnActionListener(ColumnRecyclerAdapter.this.mListener);
        }
    }

    public ColumnRecyclerAdapter(Context context, IActionListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * Replaces the data and redraws every row. Passing null empties the list. A non-null list must
     * have a non-null itemList, because getItemCount reads its size.
     */
    public void setColumnList(LiveSpecialColumnList list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent and viewType arguments are not used, and no layout params are set here.
        View view = new ONAColumnItemView(this.mContext);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        return this.mList == null ? 0 : this.mList.itemList.size();
    }
}
