/*
 * Passes touch events from the EventDispatcher to the manager's handleTouch, which does drag
 * rotation, pinch zoom and clicks.
 */
package com.tencent.qqlive.mediaplayer.vr;

import android.view.MotionEvent;

class RenderTouchListener implements EventDispatcher.TouchListener {
	final VRRenderManager manager;

	RenderTouchListener(VRRenderManager manager) {
		this.manager = manager;
	}

	@Override
	public void onTouch(MotionEvent event) {
		manager.handleTouch(event);
	}

}
