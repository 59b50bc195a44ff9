/*
 * Declares one no-argument method, refresh, for implementers to run on request.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

public abstract interface RefreshCallback {
	public abstract void refresh();
}
