/*
 * Single-method callback whose onRetry takes no arguments and returns nothing.
 */
package com.tencent.qqlivebroadcast.business.player.view;

public interface LiveRetryListener {
	void onRetry();
}
