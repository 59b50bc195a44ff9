/*
 * Reports a live operation's success, or failure with a code and message.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

public abstract interface LiveStateCallback {
	public abstract void onFailed(int errCode, String errMsg);

	public abstract void onSuccess();
}
