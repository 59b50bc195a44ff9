/*
 * Works like the Activity listener but is attached to dialog decor views. On any system UI
 * visibility change it ignores the reported value and reapplies the full immersive flag set to the
 * held view.
 */
package com.tencent.common.util;

import android.view.View;

final class DialogUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener{
	
	final View view;
	
	DialogUiVisibilityListener(final View view) {
		this.view = view;
	}

	@Override
	public void onSystemUiVisibilityChange(final int visibility) {
		view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

}
