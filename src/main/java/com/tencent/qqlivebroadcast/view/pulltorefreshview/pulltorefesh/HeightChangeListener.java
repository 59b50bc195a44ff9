/*
 * Single-method callback that a view calls after its height changes.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh;

public abstract interface HeightChangeListener {
	public abstract void onHeightChanged();
}
