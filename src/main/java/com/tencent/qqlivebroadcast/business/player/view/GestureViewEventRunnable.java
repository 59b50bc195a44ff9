/*
 * Applies one player event to a gesture control view, updating its shared gestureState, its
 * visibility and its cached player and video info. Types 0, 5, 6 and 12 reset the state and show
 * the view, and 8 to 10 hide it. Type 101 decides by whether an ad is preparing, 1 caches player
 * info, and 2 or 20000 cache video info and show the view.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.view.View;

import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;

class GestureViewEventRunnable implements Runnable {

    final PlayerGestureControllView gestureView;

    final Event event;

    GestureViewEventRunnable(PlayerGestureControllView gestureView, Event event) {
        this.gestureView = gestureView;
        this.event = event;
    }

    @Override
    public void run() {
        switch (event.getType()) {
            case 0:
            case 5:
            case 6:
            case 12:
                // State 0 is neither -1, 2 nor 3, so the gesture listener will again accept both
                // vertical and horizontal swipes.
                gestureView.gestureState = 0;
                gestureView.setVisibility(View.VISIBLE);
                break;
            case 8:
            case 9:
            case 10:
                gestureView.setVisibility(View.GONE);
                break;
            case 101:
                // With no cached player info the else branch runs, so gestures stay enabled.
                if (gestureView.playerInfo != null && gestureView.playerInfo.isAdPreparing()) {
                    // -1：手势不响应
                    gestureView.gestureState = -1;
                    gestureView.setVisibility(View.GONE);
                } else {
                    gestureView.gestureState = 0;
                    gestureView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                gestureView.playerInfo = (PlayerInfo) event.getPayload();
                break;
            case 2:
            case 20000:
                gestureView.videoInfo = (VideoInfo) event.getPayload();
                if (gestureView.getVisibility() != View.VISIBLE) {
                    gestureView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
