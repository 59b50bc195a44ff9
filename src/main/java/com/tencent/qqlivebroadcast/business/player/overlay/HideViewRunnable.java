/*
 * Sets the sidebar controller's view to GONE. PlayerSidebarController.hide posts it 200 ms after
 * starting the hide animation, so the view stays visible while that animation plays.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import android.view.View;

class HideViewRunnable implements Runnable {

	final PlayerSidebarController owner;

	HideViewRunnable(PlayerSidebarController playerSidebarController) {
		this.owner = playerSidebarController;
	}

	@Override
	public void run() {
		owner.view.setVisibility(View.GONE);
	}
}
