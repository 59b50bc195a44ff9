/*
 * Holds the root view and text view of one comment row, found once in the inflated item layout so
 * that binding does not search for them again.
 */
package com.tencent.chickendinnerdanmaku.adapter;

import android.view.View;
import android.widget.TextView;

import com.tencent.chickendinnerdanmaku.ViewIds;
import com.tencent.chickendinnerdanmaku.view.DanmakuViewHolder;

public class CommentViewHolder extends DanmakuViewHolder {
	public View rootView;
	public TextView textView;
	
	public CommentViewHolder(View itemView) {
		super(itemView);
		rootView = itemView.findViewById(ViewIds.itemRoot);
		textView = (TextView) itemView.findViewById(ViewIds.contentText);
	}
}
