/*
 * Passes a follow-result code to the watch-info view; SubscribeOptionListener posts it through
 * that view's handler.
 */
package com.tencent.qqlivebroadcast.business.player.view;

class SubscribeErrorRunnable implements Runnable {

	final SubscribeOptionListener parent;
	final int errorCode;
	SubscribeErrorRunnable(SubscribeOptionListener parent, int errorCode) {
		this.parent = parent;
		this.errorCode = errorCode;
	}

	@Override
	public void run() {
		parent.view.onFollowActorResult(errorCode);
	}

}
