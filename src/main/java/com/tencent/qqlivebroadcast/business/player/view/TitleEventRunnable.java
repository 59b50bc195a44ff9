/*
 * Turns title events into messages for the title view's handler. Event 10007 asks the handler to
 * hide the title. Event 10006 asks it to show the title, but only when the payload is
 * ShowType.Large and the view is not visible.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.view.BasePlayerControllerView.ShowType;

class TitleEventRunnable implements Runnable {

	final BasePlayerTitleView view;
	final Event event;

	TitleEventRunnable(BasePlayerTitleView view, Event event) {
		this.view = view;
		this.event = event;
	}

	public void run() {
		switch (event.getType()) {
		case 10007:
			// 隐藏标题栏
			int delay = 10;

			// The obj is 10, which TitleHandler reads as a choice of the right-side hide
			// animation.
			view.handler.sendMessage(view.handler.obtainMessage(1, Integer.valueOf(delay)));
			break;
		case 10006:
			if(event.getPayload() instanceof ShowType){
				// Because 0 is View.VISIBLE, the show message is sent only while the title is
				// invisible or gone.
				if (((ShowType)event.getPayload() == ShowType.Large) && (0 != view.getVisibility()))
					view.handler.sendEmptyMessage(0);
			}
			break;
		}
	}

}
