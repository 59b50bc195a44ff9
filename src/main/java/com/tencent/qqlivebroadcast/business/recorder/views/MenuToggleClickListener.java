package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

class MenuToggleClickListener implements View.OnClickListener {
	
	final RecordingBottomLayout_V2 layout;

	MenuToggleClickListener(RecordingBottomLayout_V2 paramRecordingBottomLayout_V2) {
		this.layout = paramRecordingBottomLayout_V2;
	}

	@Override
	public void onClick(View paramView) {
		// 0 is View.VISIBLE and 8 is View.GONE; any other state, including INVISIBLE, shows the
		// menu.
		if (this.layout.moreLayout.getVisibility() == 0)
			this.layout.moreLayout.setVisibility(8);
		else
			this.layout.moreLayout.setVisibility(0);
	}
}
