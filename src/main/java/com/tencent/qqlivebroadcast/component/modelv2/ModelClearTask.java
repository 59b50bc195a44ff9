/*
 * Runnable that deletes every stored follow-item row, for all users.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

class ModelClearTask implements Runnable {

	final ActorFollowModel model;

	ModelClearTask(ActorFollowModel model) {
		this.model = model;
	}

	@Override
	public void run() {
		model.followItemStore.clearAll();
	}
	
}
