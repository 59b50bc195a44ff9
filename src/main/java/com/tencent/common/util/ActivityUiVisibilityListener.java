/*
 * Keeps a view in sticky immersive full-screen. Whenever the system UI visibility changes, it
 * ignores the reported value and applies the full set of hide and layout flags again.
 */
package com.tencent.common.util;

import android.view.View;

final class ActivityUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener{
	
	final View view;
	
	ActivityUiVisibilityListener(final View view) {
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
