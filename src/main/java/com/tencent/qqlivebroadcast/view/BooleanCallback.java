/*
 * Single-method callback that receives a new on/off state.
 */
package com.tencent.qqlivebroadcast.view;

public interface BooleanCallback {
	public void onStateChanged(boolean newState);
}
