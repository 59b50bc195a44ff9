/*
 * Callback fired when a slide gesture closes.
 */
package com.tencent.qqlivebroadcast.view;

public interface SlideOutListener {

	void onSlideClosed();
}
