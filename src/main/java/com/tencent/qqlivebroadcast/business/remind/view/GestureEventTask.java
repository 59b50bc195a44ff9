/*
 * Applies one PlayerEvent to the gesture control view when run, switching on the event code. Some
 * codes store the payload model or call a static helper on the view. Others set gestureType and
 * visibility: gestureType -1 makes GestureScrollListener ignore scrolls, and 0 lets it pick a
 * direction again.
 */
package com.tencent.qqlivebroadcast.business.remind.view;

import com.tencent.qqlivebroadcast.business.player.event.PlayerEvent;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;

final class GestureEventTask
        implements Runnable {
    final RemindGestureControllView gestureView;
    final PlayerEvent event;

    GestureEventTask(RemindGestureControllView remindGestureControllView, PlayerEvent playerEvent) {
        gestureView = remindGestureControllView;
        event = playerEvent;
    }

    @Override
    public final void run() {
        switch (event.getCode()) {
            default:
                break;
            case 0:
            case 5:
            case 6:
            case 12:
                // Visibility 0 is View.VISIBLE and 8 is View.GONE; gestureType 0 clears any locked
                // scroll direction.
                gestureView.gestureType = 0;
                gestureView.setVisibility(0);
                break;
            case 1:
                // The stored PlayerInfo is read by case 101 below and by the scroll listener's
                // horizontal-seek check.
                gestureView.playerInfo = ((PlayerInfo) event.getPayload());
                break;
            case 2:
                gestureView.videoInfo = ((VideoInfo) event.getPayload());
                gestureView.setVisibility(0);
                break;
            case 11:
                gestureView.gestureType = -1;
                gestureView.setVisibility(8);
                break;
            case 8:
            case 9:
            case 10:
                gestureView.setVisibility(8);
                break;
            case 101:
                // A null PlayerInfo takes the else branch, which shows the view.
                if ((gestureView.playerInfo != null) && (gestureView.playerInfo.isAdPreparing())) {
                    gestureView.gestureType = -1;
                    gestureView.setVisibility(8);
                } else {
                    gestureView.gestureType = 0;
                    gestureView.setVisibility(0);
                }
                break;
            case 10019:
                // The payload must hold an Integer; any other type throws ClassCastException.
                RemindGestureControllView.finishGesture(gestureView, (Integer) event.getPayload());
                break;
            case 10107:
                RemindGestureControllView.showVolume(gestureView, (Integer) event.getPayload());
                break;
            case 201:
                RemindGestureControllView.updateCurrentPosition(gestureView, (PlayerInfo) event.getPayload());
        }
    }
}
