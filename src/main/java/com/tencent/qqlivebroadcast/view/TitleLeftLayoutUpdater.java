/*
 * Sizes the title bar's back button to the given width and height, with an 11 dp left margin when
 * an icon is present and none otherwise.
 */
package com.tencent.qqlivebroadcast.view;

import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.util.AppUtils;

class TitleLeftLayoutUpdater implements Runnable {

	final TitleBar titleBar;
	final int width;
	final int height;
	final Drawable icon;

	TitleLeftLayoutUpdater(TitleBar titleBar, int width, int height,
			Drawable icon) {
		this.titleBar = titleBar;
		this.width = width;
		this.height = height;
		this.icon = icon;
	}

	@Override
	public void run() {
		final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleBar.backButton
				.getLayoutParams();
		if (lp != null) {
			lp.width = width;
			lp.height = height;
			// The params are applied here and again after the margin is set; only the second call
			// carries the margin.
			titleBar.backButton.setLayoutParams(lp);

			if (icon == null) {
				lp.leftMargin = 0;
			} else {
				lp.leftMargin = AppUtils.dip2px(11.0F);
			}
			titleBar.backButton.setLayoutParams(lp);
		}
	}
}
