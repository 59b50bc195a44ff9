/*
 * Tracks the horizontal drag offset on the layout. On a fast, mostly horizontal rightward fling
 * after enough drag, it fires the slide-close callback once and locks out further closes.
 */
package com.tencent.qqlivebroadcast.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SlideGestureListener implements GestureDetector.OnGestureListener {

	final SlideOutRelativeLayout layout;

	SlideGestureListener(SlideOutRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// The fling needs velocityX above 300 pixels per second, more horizontal than vertical
		// travel, and an offset below -60; outLocked prevents a second close.
		if (e1 != null && e2 != null && velocityX > 300 && !layout.outLocked
				&& Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
			if (layout.slideOffset < 0 - 60) {
				if (layout.slideListener != null) {
					layout.slideListener.onSlideClosed();
				}
				layout.outLocked = true;
			}
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// distanceX is the previous x minus the current x, so dragging right lowers the offset; a
		// distanceX of -20 adds (int) -18.0.
		layout.slideOffset = (int) (0.9 * distanceX) + layout.slideOffset;
		if (layout.slideOffset < (0 - 60) && !layout.outLocked) {
		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
