/*
 * Callback interface with a single method, onStateChanged, which takes no arguments.
 */
package com.tencent.qqlivebroadcast.main.adapter;

public interface ItemStateListener {
	void onStateChanged();
}
