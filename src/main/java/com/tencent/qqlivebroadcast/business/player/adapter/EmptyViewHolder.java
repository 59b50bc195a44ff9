/*
 * Holder for the footer row shown once CidListLoadMoreAdapter expects no further pages; its bind
 * does nothing.
 */
package com.tencent.qqlivebroadcast.business.player.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 空Cid视图容器
 *
 */
class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
