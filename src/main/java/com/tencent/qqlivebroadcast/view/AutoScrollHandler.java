/*
 * Scrolls a view horizontally in timed steps. The first message carries the view in obj and the
 * start and target x in arg1 and arg2. The handler then re-sends itself every 10 ms, moves one
 * step each time and invalidates the list, until the target is passed and clamped.
 */
package com.tencent.qqlivebroadcast.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

@SuppressLint("HandlerLeak")
class AutoScrollHandler extends Handler {

	int startX;
	int targetX;
	int step = 0;
	View scrollView;
	private boolean running = false;
	final SwipeListView listView;

	AutoScrollHandler(SwipeListView listView) {
		this.listView = listView;
	}

	private void reset() {
		running = false;
		step = 0;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// While step is non-zero, a new message's obj and args are ignored, and the message only
		// advances the scroll already running.
		if (step == 0) {
			if (running == true) {
				return;
			}
			running = true;
			scrollView = (View) msg.obj;
			startX = msg.arg1;
			targetX = msg.arg2;
			// The step is a tenth of the distance, truncated: going from 0 to 105 gives a step of
			// 10, reaches 110 on the eleventh tick, and is then clamped to 105.
			step = (int) (1.0 * (targetX - startX) * 10 / 100);
			if (step < 0 && step > -1) {
				step = -1;
			} else if (step > 0 && step < 1) {
				step = 1;
			}

			if (Math.abs(targetX - startX) < 10) {
				if (scrollView != null) {
					scrollView.scrollTo(targetX, 0);
				}
				reset();
				return;
			}
		}

		startX += step;

		boolean arrived = (step > 0 && startX > targetX)
				|| (step < 0 && startX < targetX);

		if (arrived) {
			startX = targetX;
		}

		if (scrollView != null) {
			scrollView.scrollTo(startX, 0);
		}
		listView.invalidate();

		if (!arrived) {
			// 直线滚动的，所以间隔时间
			sendEmptyMessageDelayed(0, 10);
		} else {
			reset();
		}
	}
}
