/*
 * RecyclerView holder that stores itself as its item view's tag, so the holder can be got back
 * from the view.
 */
package com.tencent.qqlivebroadcast.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemViewHolder extends RecyclerView.ViewHolder {


    public ItemViewHolder(View itemView) {
        super(itemView);
        itemView.setTag(this);
    }
}
