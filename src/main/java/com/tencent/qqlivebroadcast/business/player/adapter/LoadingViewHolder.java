/*
 * Holder for the loading footer; binding it is what makes CidListLoadMoreAdapter request the next
 * page.
 */
package com.tencent.qqlivebroadcast.business.player.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 加载视图容器
 */
class LoadingViewHolder extends RecyclerView.ViewHolder {

    public LoadingViewHolder(View itemView) {
        super(itemView);
    }
}
