/*
 * Reapplies the window's system UI flags on every visibility change, so the chosen state comes
 * back whenever the system alters it. layout.showSystemUi picks which of the two flag values is
 * set.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

class FullscreenUiListener implements View.OnSystemUiVisibilityChangeListener
{
	final RecordLayout layout;
	final View view;

	FullscreenUiListener(RecordLayout layout, View decorView)
	{
		this.layout = layout;
		this.view = decorView;
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility)
	{
		// 5894 = immersive sticky fullscreen with hidden navigation; -5895 is its bitwise complement
		view.setSystemUiVisibility((this.layout.showSystemUi) ? -5895 : 5894);
	}
}
