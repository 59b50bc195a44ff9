/*
 * Holds an action URL and, when run, passes it to the listener's activity through handleActionUrl.
 */
package com.tencent.qqlivebroadcast.business.player.activity;

class DelayedActionRunnable implements Runnable
{
	private final SlidePageChangeListener listener;
	private final String url;

	DelayedActionRunnable(SlidePageChangeListener slidePageChangeListener, String action)
	{
		listener = slidePageChangeListener;
		url=action;
	}

	@Override
	public void run()
	{
		listener.activity.handleActionUrl(url);
	}
}
