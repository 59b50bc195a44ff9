/*
 * Turns touch gestures on a player gesture view into events and writes the result into the view's
 * shared gestureState. A scroll is ignored when an event is missing or the state is -1. Otherwise
 * a mostly vertical drag sets state 3, and a long horizontal drag sets state 2, dispatches 10026
 * or 10027 by direction and reports it. A confirmed single tap dispatches 10005.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.PlayerGestureClearScreenReportObj;
import com.tencent.qqlivebroadcast.log.Logger;

public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

	final PlayerGestureControllView gestureView;

	/**
	 * Offsets from the first touch point; deltaY is positive when the finger has moved up.
	 */
	private float deltaX;
	private float deltaY;
	private float lastDeltaY;
	
	public PlayerGestureListener(PlayerGestureControllView gestureView) {
		this.gestureView = gestureView;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		Logger.logDebug("PlayerGestureControllView", "onScroll");
		// 防误响应
		if (e2 == null || e1 == null || gestureView.gestureState == -1) {
			return true;
		}

		lastDeltaY = deltaY;

		deltaX = e2.getX() - e1.getX();
		deltaY = e1.getY() - e2.getY();

		// 竖向滑动优先
		if (Math.abs(deltaY) > 10 && Math.abs(distanceY) > Math.abs(distanceX)
				&& gestureView.gestureState != 2) {
			// E.g. a drag 30 px up whose latest step is 8 px vertical and 2 px horizontal lands
			// here; state 3 then blocks the horizontal branch until the state is reset.
			gestureView.gestureState = 3;
			return false;
		}

		// 横向滑动清屏
        if (Math.abs(deltaX) > 100 && Math.abs(distanceX) > Math.abs(distanceY)
                && gestureView.gestureState != 3 && gestureView.videoInfo != null && gestureView.playerInfo != null && !gestureView.playerInfo.isCompletion()) {

			// Needs more than 100 px of horizontal travel, cached video and player info and
			// playback not completed; state 2 then keeps later steps out of the vertical branch.
			gestureView.gestureState = 2;

			PlayerGestureClearScreenReportObj gestureReporter;
			// A rightward swipe (positive deltaX) sends 10026 and reports false; a leftward one
			// sends 10027 and reports true.
			if (deltaX > 0) {
				gestureView.eventDispatcher.consume(Event.create(10026));
				gestureReporter = new PlayerGestureClearScreenReportObj(gestureView.videoInfo.getPid(), false);
			} else {
				gestureView.eventDispatcher.consume(Event.create(10027));
				gestureReporter = new PlayerGestureClearScreenReportObj(gestureView.videoInfo.getPid(), true);
			}
			gestureReporter.report();
		}

		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		deltaY = 0;
		return super.onDown(e);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (gestureView.eventDispatcher != null) {
			gestureView.eventDispatcher.consume(Event.create(10005));
		}
		return super.onSingleTapConfirmed(e);
	}

}
