/*
 * Shows the nav's right arrow when the child's right coordinate lies beyond the channel list's
 * visible right edge, and hides it otherwise.
 */
package com.tencent.qqlivebroadcast.view;

import android.view.View;

class NavArrowUpdater implements Runnable {
	final SubHorizontalScrollNav nav;
	final View child;

	NavArrowUpdater(SubHorizontalScrollNav nav, View child) {
		this.nav = nav;
		this.child = child;
	}

	@Override
	public void run() {
		// Example: scrollX 200 and width 720 give an edge of 920, so a child ending at 1000 shows
		// the arrow.
		int rightEdge = nav.channelList.getScrollX()
				+ nav.channelList.getWidth();
		int visibility = 0;
		if (child.getRight() - rightEdge > 0) {
			visibility = View.VISIBLE;
		} else {
			visibility = View.GONE;
		}
		nav.rightArrow.setVisibility(visibility);
	}
}
