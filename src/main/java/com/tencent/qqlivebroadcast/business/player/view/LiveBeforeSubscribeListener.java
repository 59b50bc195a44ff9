/*
 * On click, registers a new AttentListener on the view's attention model, then turns attention on
 * for the view's item.
 */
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
		// The listener is added before the request so it can receive that request's result.
		view.attentModel.addListener(new AttentListener(view));
		view.attentModel.setAttention2(view.attentItem, true);
	}
}
