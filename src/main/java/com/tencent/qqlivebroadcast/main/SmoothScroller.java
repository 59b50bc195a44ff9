/*
 * Scroller that, while enabled, starts every scroll with a duration of 0; while disabled it passes
 * the requested duration through.
 */
package com.tencent.qqlivebroadcast.main;

import android.content.Context;
import android.widget.Scroller;

public class SmoothScroller extends Scroller {

	private boolean enabled;
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	
	SmoothScroller(Context context) {
		super(context);
	}
	
	@Override
	public void startScroll(int startX, int startY, int dx, int dy,
			int duration) {
		if (enabled) {
			super.startScroll(startX, startY, dx, dy, 0);
		} else {
			super.startScroll(startX, startY, dx, dy, duration);
		}
	}

}
