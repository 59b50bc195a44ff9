/*
 * Forwards a close click on the pre-live view to its action listener, and is skipped when none is
 * set.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.view.View;

class LiveBeforeCloseListener implements View.OnClickListener
{
	final LiveBeforeView view;
	
	LiveBeforeCloseListener(LiveBeforeView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		if (view.listener != null)
			view.listener.onTrigger();
	}
}
