/*
 * Declares the four lifecycle callbacks (enter, refresh, exit, release) shared by the concert page
 * components.
 */
package com.tencent.qqlivebroadcast.business.concert;

public interface ConcertLifecycle
{
	public void onEnter();
	public void onRefresh();
	public void onExit();
	public void onRelease();
}
