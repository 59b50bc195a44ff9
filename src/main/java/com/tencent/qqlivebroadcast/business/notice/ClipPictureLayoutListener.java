/*
 * Aligns the source picture once, after its first layout, using the top position it got from that
 * pass.
 */
package com.tencent.qqlivebroadcast.business.notice;

import android.view.ViewTreeObserver;

/**
 * @File     ClipPictureLayoutListener.java
 */
final class ClipPictureLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	final ClipPictureActivity activity;

	ClipPictureLayoutListener(ClipPictureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onGlobalLayout() {
		// Global layout fires on every layout pass, so the listener removes itself first to keep
		// the alignment from repeating.
		this.activity.srcPic.getViewTreeObserver().removeGlobalOnLayoutListener(
				this);
		this.activity.alignSrcPic(this.activity.srcPic.getTop());
	}
}
