/*
 * Forwards a click on the pre-live view to its action listener, and does nothing while no listener
 * is set.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.view.View;

class LiveBeforeActionListener implements View.OnClickListener
{
	final LiveBeforeView view;

	LiveBeforeActionListener(LiveBeforeView liveBeforeView) 
	{
		this.view = liveBeforeView;
	}

	@Override
	public void onClick(View v)
	{
		if (view.listener != null)
			view.listener.onTrigger();
	}
}
