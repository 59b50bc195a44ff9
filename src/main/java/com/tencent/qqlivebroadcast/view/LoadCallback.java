/*
 * Callback pair for a load: success, or failure with its cause.
 */
package com.tencent.qqlivebroadcast.view;

public interface LoadCallback {
	void onLoadSuccess();

	void onLoadFailure(Throwable cause);
}
