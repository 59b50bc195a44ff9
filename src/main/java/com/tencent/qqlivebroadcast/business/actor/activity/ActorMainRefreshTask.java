package com.tencent.qqlivebroadcast.business.actor.activity;

/**
 * Wraps activity.refreshFollowState() as a Runnable and holds a strong reference to the activity.
 */
class ActorMainRefreshTask implements Runnable {

	final ActorMainActivity activity;

	ActorMainRefreshTask(final ActorMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshFollowState();
	}
}
