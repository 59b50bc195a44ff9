/*
 * Single-method callback whose onFinished takes no arguments and returns nothing.
 */
package com.tencent.qqlivebroadcast.business.player.view;

public interface LiveFinishedListener {
	void onFinished();
}
