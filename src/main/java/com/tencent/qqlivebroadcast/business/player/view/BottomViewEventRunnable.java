/*
 * Reacts to one event on behalf of a bottom controller view by posting an empty message to the
 * view's handler: message 0 for event 10006 with a Large show type while the view is not visible,
 * and message 1 for 10007.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.view.View;

import com.tencent.qqlivebroadcast.business.player.event.Event;

class BottomViewEventRunnable implements Runnable {

    final BasePlayerBottomControllerView controllerView;

    final Event event;

    BottomViewEventRunnable(BasePlayerBottomControllerView controllerView, Event event) {
        this.controllerView = controllerView;
        this.event = event;
    }

    @Override
    public void run() {
        switch (event.getType()) {
            case 10006:
                // Checking the type before the cast means an event 10006 whose payload is another
                // type, or null, is ignored instead of throwing.
                if (!(event.getPayload() instanceof BasePlayerControllerView.ShowType)) {
                    break;
                }
                BasePlayerControllerView.ShowType showTypeObj = (BasePlayerControllerView.ShowType) event.getPayload();
            	// Repeated Large events while the view is already visible send nothing.
            	if (showTypeObj == BasePlayerControllerView.ShowType.Large
                        && controllerView.getVisibility() != View.VISIBLE) {
                    controllerView.handler.sendEmptyMessage(0);
                }
                break;
            case 10007:
                controllerView.handler.sendEmptyMessage(1);
                break;

            default:
                break;
        }
    }
}
