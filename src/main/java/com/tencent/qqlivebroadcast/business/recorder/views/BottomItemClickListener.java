package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

class BottomItemClickListener implements View.OnClickListener {
	
	final RecordingBottomItem item;
	private View.OnClickListener clickListener;

	public BottomItemClickListener(RecordingBottomItem paramRecordingBottomItem, View.OnClickListener paramOnClickListener) {
		this.item = paramRecordingBottomItem;
		this.clickListener = paramOnClickListener;
	}

	@Override
	public void onClick(View paramView) {
		// The wrapped listener runs first and must be non-null; the item's own listener is
		// optional and runs after it.
		this.clickListener.onClick(paramView);
		if (this.item.listener != null)
			this.item.listener.onItemClick(paramView);
	}
}
