/*
 * Refreshes the owner's player view when the delay ends, and skips the refresh if the view has
 * been collected.
 */
package com.tencent.qqlivebroadcast.business.player.view;

class DelayedViewRunnable implements Runnable {
	
	final DelayedViewHandler owner;
	DelayedViewRunnable(DelayedViewHandler owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		BasePlayerView view = owner.viewRef.get();
        if (view != null) {
        	view.refresh();
        }
	}
}
