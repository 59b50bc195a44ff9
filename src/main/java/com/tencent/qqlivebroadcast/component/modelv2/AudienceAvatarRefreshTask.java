/*
 * Runnable that sets the model's refresh flag and pid on the executor thread and then calls
 * requestPage, which reads both fields, so they must be set first.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

final class AudienceAvatarRefreshTask implements Runnable
{
	final AudienceAvatarListModel model;
	final boolean refresh;
	final String pid;

	AudienceAvatarRefreshTask(AudienceAvatarListModel model, boolean refresh, String pid)
	{
		this.model = model;
		this.refresh = refresh;
		this.pid = pid;
	}
	
	@Override
	public void run()
	{
		model.isRefresh = refresh;
		model.pid = pid;
		model.requestPage();
	}
}
