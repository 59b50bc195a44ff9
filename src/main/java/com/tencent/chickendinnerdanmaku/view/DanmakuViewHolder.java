/*
 * RecyclerView row holder that keeps its item view as contentView and wraps the same view in a
 * ViewHelper.
 */
package com.tencent.chickendinnerdanmaku.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DanmakuViewHolder extends RecyclerView.ViewHolder {

	public View contentView;

	public ViewHelper helper;

	public DanmakuViewHolder(View itemView) {
		super(itemView);
		contentView = itemView;
		helper = new ViewHelper(itemView);
	}
}
