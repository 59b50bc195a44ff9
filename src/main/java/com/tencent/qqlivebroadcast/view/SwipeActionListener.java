/*
 * Callback interface with paired begin and end notifications for a swipe action.
 */
package com.tencent.qqlivebroadcast.view;

public abstract interface SwipeActionListener {
	public abstract void onBegin();
	public abstract void onEnd();
}
