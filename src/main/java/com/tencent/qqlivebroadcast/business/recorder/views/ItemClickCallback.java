/*
 * Receives the clicked view after a bottom item's own click handling.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

public abstract interface ItemClickCallback {
	public abstract void onItemClick(View view);
}
