/*
 * Click listener that toggles the bottom layout's more-menu between VISIBLE and GONE on each
 * click.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

class MenuToggleClickListener implements View.OnClickListener {
	
	final RecordingBottomLayout_V2 layout;

	MenuToggleClickListener(RecordingBottomLayout_V2 bottomLayout) {
		this.layout = bottomLayout;
	}

	/**
	 * Hiding uses GONE rather than INVISIBLE, so the hidden menu gives up its layout space.
	 */
	@Override
	public void onClick(View view) {
		// Any state but VISIBLE, including INVISIBLE, shows the menu.
		if (this.layout.moreLayout.getVisibility() == View.VISIBLE)
			this.layout.moreLayout.setVisibility(View.GONE);
		else
			this.layout.moreLayout.setVisibility(View.VISIBLE);
	}
}
