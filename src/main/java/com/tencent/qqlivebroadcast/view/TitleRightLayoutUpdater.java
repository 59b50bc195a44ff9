/*
 * Sizes the title bar's action text to the given width and height, with an 11 dp right margin when
 * an icon is present and zero otherwise.
 */
package com.tencent.qqlivebroadcast.view;

import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.util.AppUtils;

class TitleRightLayoutUpdater implements Runnable {

	final TitleBar titleBar;
	final int width;
	final int height;
	final Drawable icon;

	TitleRightLayoutUpdater(TitleBar titleBar, int width, int height,
			Drawable icon) {
		this.titleBar = titleBar;
		this.width = width;
		this.height = height;
		this.icon = icon;
	}

	@Override
	public void run() {
		final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleBar.actionText
				.getLayoutParams();
		if (lp != null) {
			lp.width = width;
			lp.height = height;

			// Whether an icon is present is the only thing that decides the margin; the drawable
			// is not used in any other way.
			if (icon == null) {
				lp.rightMargin = 0;
			} else {
				lp.rightMargin = AppUtils.dip2px(11.0F);
			}
			titleBar.actionText.setLayoutParams(lp);
		}
	}
}
