package com.tencent.qqlivebroadcast.base;

/**
 * Callbacks invoked by AppForegroundManager.notifyFront and notifyBackground.
 */
public abstract interface AppStateListener {
	public abstract void onFront();

	public abstract void onBackground();
}
