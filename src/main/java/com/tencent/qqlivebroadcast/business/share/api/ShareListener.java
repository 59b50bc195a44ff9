/*
 * Callback contract with a no-argument start notification and a completion notification that
 * receives an opus id string.
 */
package com.tencent.qqlivebroadcast.business.share.api;

public interface ShareListener {
	public abstract void onAllSharesDone(String opusId);

	public abstract void onShareStarted();
}
