/*
 * Drives a CountDownTextView one step per message 0. Depending on mode, it moves displayValue by
 * one and redraws it with alpha and scale animations, then reposts itself after duration
 * milliseconds. When the value leaves the range, a paused view wraps to the opposite bound and
 * keeps ticking. Otherwise the loop ends, and the callback is told the bound only if it is set and
 * the view is ready.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.os.Handler;
import android.os.Message;

class CountDownHandler extends Handler {
	final CountDownTextView view;

	CountDownHandler(CountDownTextView textView) {
		this.view = textView;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other message code is ignored.
		if (msg.what == 0) {
			// mode 0 counts down, any other mode counts up
			if (this.view.mode == 0) {
				this.view.displayValue = (-1 + this.view.displayValue);
				// With displayValue 3 and endValue 1, ticks show 2 and then 1; the third tick
				// gives 0, which is below 1 and ends the countdown.
				if (this.view.displayValue < this.view.endValue) {
					if (this.view.isPaused) {
						// While paused, the value wraps to startValue and the loop goes on until
						// it is unpaused.
						this.view.displayValue = this.view.startValue;
						this.view.handler.sendEmptyMessageDelayed(0, this.view.duration);
					} else if ((this.view.callback != null) && (this.view.isReady)) {
						this.view.callback.onReachMin(this.view.endValue);
					}
				} else {
					this.view.setText(String.valueOf(this.view.displayValue));
					this.view.resetAnimations();
					this.view.startAnimation(this.view.alphaAnimation);
					this.view.startAnimation(this.view.scaleAnimation);
					this.view.handler.sendEmptyMessageDelayed(0, this.view.duration);
				}
			} else {
				this.view.displayValue = (1 + this.view.displayValue);
				if (this.view.displayValue > this.view.startValue) {
					if (this.view.isPaused) {
						// Counting up while paused wraps back to endValue, the low bound.
						this.view.displayValue = this.view.endValue;
						this.view.handler.sendEmptyMessageDelayed(0, this.view.duration);
					} else if ((this.view.callback != null) && (this.view.isReady)) {
						this.view.callback.onReachMax(this.view.startValue);
					}
				} else {
					this.view.setText(String.valueOf(this.view.displayValue));
					this.view.handler.sendEmptyMessageDelayed(0, this.view.duration);
					this.view.resetAnimations();
					this.view.startAnimation(this.view.alphaAnimation);
					this.view.startAnimation(this.view.scaleAnimation);
				}
			}
		}
	}
}
