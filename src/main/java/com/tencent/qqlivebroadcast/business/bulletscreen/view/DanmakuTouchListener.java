/*
 * Touch listener that passes each touch event to a GestureDetector and returns false, so the
 * view's own onTouchEvent and click handling still run.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 弹幕输入view点击事件
 */
class DanmakuTouchListener implements View.OnTouchListener {
	final DanmakuView view;
	final GestureDetector gestureDetector;

	DanmakuTouchListener(DanmakuView view, GestureDetector gestureDetector) {
		this.view = view;
		this.gestureDetector = gestureDetector;
	}

	@Override public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		return false;
	}
}
