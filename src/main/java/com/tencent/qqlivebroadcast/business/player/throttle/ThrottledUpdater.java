/*
 * Debounces int pairs on the main looper. Each requestUpdate restarts a 300 ms timer, and after
 * 300 ms without requests UpdateHandler calls onUpdate once with the burst's first value and
 * latest second value.
 */
package com.tencent.qqlivebroadcast.business.player.throttle;

import android.os.Handler;
import android.os.Looper;

/**
 * 节流管理抽象类
 */
abstract class ThrottledUpdater {
	final RotationController callback;

	private final int updateMessageId;
	private final int delayMillis; //延迟响应时间,毫秒数
	int pendingFirst; //当前值1
	int pendingSecond; //当前值2
	long lastRequestTime; //上次请求的时间，-1表示没有待处理的请求
	private Handler handler;

	public ThrottledUpdater(RotationController callback) {
		this.callback = callback;
		delayMillis = 300;
		updateMessageId = 1;
		lastRequestTime = -1;
		handler = new UpdateHandler(this, Looper.getMainLooper(), callback);
	}

	public void requestUpdate(int first, int second) {
		// Example: requestUpdate(0, 90) followed 100 ms later by requestUpdate(90, 180) gives one
		// onUpdate(0, 180) about 300 ms after the second call.
		if (lastRequestTime == -1) {
			this.pendingFirst = first;
		}

		this.pendingSecond = second;
		this.lastRequestTime = System.currentTimeMillis();
		handler.removeMessages(updateMessageId);
		handler.sendMessageDelayed(handler.obtainMessage(updateMessageId), delayMillis);
	}

	abstract void onUpdate(int first, int second);
}
