/*
 * Applies one controller event to a BasePlayerControllerView on the thread that runs it. Depending
 * on the event type, it either records state from the payload or asks the view to show a panel.
 * Types not listed do nothing.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.view.BasePlayerControllerView.ShowType;
import com.tencent.qqlivebroadcast.log.Logger;

class ControllerEventRunnable implements Runnable {

	final BasePlayerControllerView view;
	final Event event;

	ControllerEventRunnable(BasePlayerControllerView view, Event event) {
		this.view = view;
		this.event = event;
	}

	public void run() {
		switch (event.getType()) {
		case 20003:
			view.videoInfo = null;
			break;
		case 2:
		case 20012:
			view.videoInfo = ((VideoInfo)event.getPayload());
			break;
		case 1:
			view.playerInfo = ((PlayerInfo)event.getPayload());
			break;
		case 10007:
			// showState values 0 and 1 are also copied into playerInfo's play count, but only when
			// player info exists.
			view.showState = 0;
			if (view.playerInfo != null)
				view.playerInfo.setPlayCount(view.showState);
			break;
		case 10006:
			view.showState = 1;
			view.showType = ((ShowType) event.getPayload());
			if (view.playerInfo != null)
				view.playerInfo.setPlayCount(view.showState);
			break;
		case 10026:
			// Events 10026 and 10027 test showState as it was last set, so their effect depends on
			// whether 10006 or 10007 was applied before them.
			if (view.showState != 0)
				view.setLocked(true);
			break;
		case 10027:
			if (view.showState != 1)
				view.show(null);
			break;
		case 10700:
			// Types 10700 and 10901 both open the gift list.
			view.show(ShowType.GiftList);
			break;
		case 10703:
			Logger.logDebug(view.tag, "onEvent Event.UIEvent.BASIC_WATCH_CIONCERN_CLICK");
			view.show(ShowType.PopRank);
			break;
		case 10901:
			view.show(ShowType.GiftList);
			break;
		case 10600:
			view.show(ShowType.Share);
			break;
		case 10900:
			view.show(ShowType.LiveInteraction);
			break;
		case 10015:
			// A null ShowType is passed here, just as for 10027.
			view.show(null);
			break;
		case 11000:
			view.show(ShowType.CidList);
			break;
		}
	}
}
