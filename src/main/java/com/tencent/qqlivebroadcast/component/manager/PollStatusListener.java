package com.tencent.qqlivebroadcast.component.manager;

/**
 * Listener for live status polling.
 * <p>Used to notify live status is changed. </p>
 * 
 */
public interface PollStatusListener {

	/**
	 * Call when poll status changed.
	 * @param liveStatus -  new status
	 */
	public void onPollStatus(String pollDataKey, int liveStatus, long startMillis);
}
