/*
 * Callback for actions on the watch-finished view.
 */
package com.tencent.qqlivebroadcast.business.player.view;

public abstract interface WatchFinishedListener {

	/**
	 * 行为触发时回调<br>
	 * 目前行为包括"更多直播"按钮触发和"关闭"按钮触发
	 */
	void onAction();

}
