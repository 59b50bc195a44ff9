/*
 * Handles a tap on one cid row by passing the position captured at bind time, the adapter's
 * context and the holder to the adapter's OnItemClickCallback. The callback is read from the
 * adapter at click time.
 */
package com.tencent.qqlivebroadcast.business.player.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class CidListClickListener implements View.OnClickListener {
    final CidListAdapter adapter;
    final int position;
    final RecyclerView.ViewHolder holder;

    CidListClickListener(CidListAdapter adapter, int position, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    /**
     * 当单击Recycle表项时
     */
    @Override
    public void onClick(View v) {
        adapter.clickListener.onItemClick(position, adapter.context, (CidListItemViewHolder) holder);
    }
}
