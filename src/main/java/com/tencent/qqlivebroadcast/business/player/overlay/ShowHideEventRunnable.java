/*
 * Applies one player event to a PlayerSidebarController on the handler's thread, switching on the
 * event type. Depending on the type, it shows or hides the sidebar, toggles controllerEnabled, or
 * asks the attached EventSink to consume an event carrying a ShowType of Nothing.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import android.view.View;

import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.view.BasePlayerControllerView;
import com.tencent.qqlivebroadcast.log.Logger;

class ShowHideEventRunnable implements Runnable {

	final PlayerSidebarController owner;
	final Event event;

	ShowHideEventRunnable(PlayerSidebarController playerSidebarController, Event postedEvent) {
		owner = playerSidebarController;
		event = postedEvent;
	}

	@Override
	public void run() {
		switch (event.getType()) {

			case 10005:
				// Only a visible, enabled sidebar with a sink attached emits 10006 with Nothing.
				// By the 10006 case below, any sidebar that receives it hides unless its own
				// showType is Nothing.
				if (owner.eventListener != null && owner.controllerEnabled) {
					if (owner.view.getVisibility() == View.VISIBLE) {
						owner.eventListener.consume(Event.create(10006,
								BasePlayerControllerView.ShowType.Nothing));
					}
				}
				break;
			case 10006: {
				BasePlayerControllerView.ShowType showType = (BasePlayerControllerView.ShowType) event.getPayload();
				Logger.logDebug(owner.tag,
						"onEvent mIsShown Event.UIEvent.CONTROLLER_SHOW mShowType="
								+ owner.showType.name() + " showType = " + showType);
				// Among controllers receiving the same 10006 event, those whose showType equals
				// the payload show and all others hide.
				if (showType == owner.showType) {
					owner.show();
				}
				else {
					owner.hide();
				}
				break;
			}
			case 10007: {
				Logger.logDebug(owner.tag,
						"onEvent mIsShown Event.UIEvent.CONTROLLER_HIDE mShowType= " + owner.showType.name());
				owner.hide();
				break;
			}

			case 10026: {
				owner.controllerEnabled = false;
				break;
			}

			case 10027:
				owner.controllerEnabled = true;
				break;

			default:
				break;
		}
	}
}
