/*
 * Told which bound a counter hit: maximum when counting up, minimum when counting down.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

public abstract interface CountDownListener {
	public abstract void onReachMax(int maxValue);

	public abstract void onReachMin(int minValue);
}
