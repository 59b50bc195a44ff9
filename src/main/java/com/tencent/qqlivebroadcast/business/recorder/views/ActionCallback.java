/*
 * Declares one no-argument method, onConfirm, for implementers to run on confirmation.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

public abstract interface ActionCallback {
	public abstract void onConfirm();
}
