/*
 * Runs the show and hide animations for the title view: what 0 shows it and what 1 hides it. An
 * Integer in obj, 10 by default, picks the style: 11 uses the title animation and any other value
 * uses the right-side one.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqlivebroadcast.business.player.throttle.ViewAnimations;

public class TitleHandler extends Handler
{
	final BasePlayerTitleView view;
	protected TitleHandler(BasePlayerTitleView view)
	{
		this.view = view;
	}
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int delay = 10;
		if ((msg.obj instanceof Integer)) {
			delay = ((Integer)msg.obj).intValue();
		}
		switch (msg.what) {
		case 0:
			if (delay == 11) ViewAnimations.showTitle(view.context, view);
			else ViewAnimations.showRight(view.context, view);
			break;
		case 1:
			if (delay == 11) ViewAnimations.hideTitle(view.context, view);
			else ViewAnimations.hideRight(view.context, view);
		}
	}
}
