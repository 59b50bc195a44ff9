/*
 * Receives a state code with in-state, drag and scroll flags.
 */
package com.tencent.qqlivebroadcast.view;

public interface StateChangeListener {
	public void onStateChanged(int state, boolean inState, boolean drag,
			boolean scroll);
}
