package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

class MenuHideClickListener implements View.OnClickListener {
	
	final RecordingBottomLayout_V2 layout;
	private View.OnClickListener clickListener;

	public MenuHideClickListener(RecordingBottomLayout_V2 paramRecordingBottomLayout_V2, View.OnClickListener paramOnClickListener) {
		this.layout = paramRecordingBottomLayout_V2;
		this.clickListener = paramOnClickListener;
	}

	@Override
	public void onClick(View paramView) {
		// The wrapped action runs before the menu hides, so a null listener throws before anything
		// is hidden.
		this.clickListener.onClick(paramView);
		this.layout.moreLayout.setVisibility(8);
	}
}
