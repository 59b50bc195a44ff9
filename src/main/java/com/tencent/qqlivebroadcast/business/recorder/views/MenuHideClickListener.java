/*
 * Wraps a click listener so that each click runs it and then hides the bottom layout's more-menu
 * with GONE.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

class MenuHideClickListener implements View.OnClickListener {
	
	final RecordingBottomLayout_V2 layout;
	private View.OnClickListener clickListener;

	public MenuHideClickListener(RecordingBottomLayout_V2 bottomLayout, View.OnClickListener listener) {
		this.layout = bottomLayout;
		this.clickListener = listener;
	}

	@Override
	public void onClick(View view) {
		// Runs first, so if it throws, the menu is not hidden.
		this.clickListener.onClick(view);
		this.layout.moreLayout.setVisibility(View.GONE);
	}
}
