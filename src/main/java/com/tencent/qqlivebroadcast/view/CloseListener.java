/*
 * Callback with a single no-argument notification that something has closed.
 */
package com.tencent.qqlivebroadcast.view;

public interface CloseListener {
	void onClosed();
}
