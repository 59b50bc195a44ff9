/*
 * Bridges state-change callbacks to the BulletView's handler, so the switch button update runs as
 * a BulletVisibilityTask on that handler's thread.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import com.tencent.qqlivebroadcast.business.recorder.views.OnStateChangeListener;

/**
 * 状态变化时通过BulletView的handler切换开关按钮的可见性
 * 
 */
final class BulletVisibilityListener implements OnStateChangeListener {

	final BulletView bulletView;

	BulletVisibilityListener(BulletView view) {
		bulletView = view;
	}

	/** 可见性变化 */
	@Override
	public final void onStateChanged(boolean visible) {
		// Posting queues the change behind earlier handler work.
		bulletView.handler.post(new BulletVisibilityTask(this, visible));
	}
}
