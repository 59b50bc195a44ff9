/*
 * Wraps a click listener so that each click runs the wrapped listener first and then, if one is
 * set, the bottom item's own item-click callback.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

class BottomItemClickListener implements View.OnClickListener {
	
	final RecordingBottomItem item;
	private View.OnClickListener clickListener;

	public BottomItemClickListener(RecordingBottomItem bottomItem, View.OnClickListener listener) {
		this.item = bottomItem;
		this.clickListener = listener;
	}

	@Override
	public void onClick(View view) {
		this.clickListener.onClick(view);
		if (this.item.listener != null)
			this.item.listener.onItemClick(view);
	}
}
