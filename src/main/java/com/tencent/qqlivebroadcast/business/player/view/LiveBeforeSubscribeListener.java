package com.tencent.qqlivebroadcast.business.player.view;

import android.view.View;

class LiveBeforeSubscribeListener implements View.OnClickListener
{
	final LiveBeforeView view;

	LiveBeforeSubscribeListener(LiveBeforeView view) 
	{
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		// Registers a new result listener on every click before the attent request is sent.
		view.attentModel.register(new AttentRequestListener(view));
		view.attentModel.attent(view.attentItem, true);
	}
}
