/*
 * On click, runs a fixed channel-page action in the view's context, then finishes the host screen
 * if that context is an Activity.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.app.Activity;
import android.view.View;

import com.tencent.qqlivebroadcast.component.manager.ActionManager;

class ChannelOpenClickListener implements View.OnClickListener
{
	final LiveBeforeView view;

	ChannelOpenClickListener(LiveBeforeView beforeView) 
	{
		this.view = beforeView;
	}

	@Override
	public void onClick(View v)
	{
		ActionManager.doAction("txlive://views/ChannelView?selected_id=2001", view.context);
		// A context that is not an Activity has no finish, so it is left as it is.
		if(view.context instanceof Activity) {
			((Activity)view.context).finish();
		}
	}
}
