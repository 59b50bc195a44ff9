/*
 * Turns scroll and tap gestures on the gesture control view into PlayerEvents sent to its
 * listener. A vertical drag becomes a volume level computed from the drag height and the volume at
 * touch down, sent as code 10107. A horizontal drag on a prepared VOD video becomes a width
 * fraction sent as code 10003, preceded once by code 302. gestureType on the view locks the
 * direction: 3 for volume, 2 for seeking, and -1 to ignore scrolls.
 */
package com.tencent.qqlivebroadcast.business.remind.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.qqlivebroadcast.business.player.event.PlayerEvent;
import com.tencent.qqlivebroadcast.component.log.Logger;

final class GestureScrollListener
        extends GestureDetector.SimpleOnGestureListener {
    final RemindGestureControllView view;
    private float scrollX;
    private float deltaY;
    private float prevDeltaY;
    private int seekPosition;

    private GestureScrollListener(RemindGestureControllView gestureView) {
        view = gestureView;
    }

    GestureScrollListener(RemindGestureControllView gestureView, byte ignored) {
        this(gestureView);
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        deltaY = 0.0F;
        return super.onDown(event);
    }

    @Override
    public final boolean onScroll(MotionEvent firstEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
        Logger.log("", "onScroll", 1);
        // Null events or gestureType -1 skip all handling, yet the scroll is still consumed by
        // returning true.
        if ((currentEvent != null) && (firstEvent != null) && (view.gestureType != -1)) {
            prevDeltaY = deltaY;
            // Both offsets are measured from the down event, not from the last step, and deltaY is
            // positive for an upward drag.
            scrollX = (currentEvent.getX() - firstEvent.getX());
            deltaY = (firstEvent.getY() - currentEvent.getY());
            // Vertical drag: move the volume within [0, maxVolume]
            if ((Math.abs(deltaY) > 10.0F) && (Math.abs(distanceY) > Math.abs(distanceX)) && (view.gestureType != 2)) {
                // This is set before the volume is computed, so later horizontal steps fail the
                // gestureType != 3 check until GestureEventTask sets gestureType back to 0.
                view.gestureType = 3;
                // Example: maxVolume 100, viewHeight 1000, a drag up of 200 px, downVolume
                // 30. 1.08*200*100/1000 = 21.6, truncated to 21, plus 30 gives 51. The result is
                // then clamped to [0, maxVolume].
                seekPosition = (int) (1.08F * deltaY * view.maxVolume / view.viewHeight) + view.downVolume;
                if (seekPosition < 0) {
                    seekPosition = 0;
                }
                if (seekPosition > view.maxVolume) {
                    seekPosition = view.maxVolume;
                }
                if (view.listener != null) {
                    view.listener.handleEvent(PlayerEvent.createWithPayload(10107, Integer.valueOf(seekPosition)));
                }
            // Horizontal drag: report the offset as a fraction of the view width
            } else if ((Math.abs(scrollX) > 10.0F) && (Math.abs(distanceX) > Math.abs(distanceY)) && (view.gestureType != 3)
                    && (view.playerInfo != null) && (view.playerInfo.isVideoPrepared()) && (view.videoInfo != null) && (view.videoInfo.isVod())) {
                // Event 302 is sent only on the first horizontal step of a gesture. Nothing is
                // sent until playerInfo has been set.
                if ((view.gestureType != 2) && (view.listener != null)) {
                    view.listener.handleEvent(PlayerEvent.create(302));
                }
                view.gestureType = 2;
                if (view.listener != null) {
                    // Example: a drag 150 px to the right on a 1000 px wide view sends 0.15, and a
                    // leftward drag gives a negative value.
                    view.listener.handleEvent(PlayerEvent.createWithPayload(10003, Float.valueOf(scrollX / view.viewWidth)));
                }
            }
        }
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        if (view.listener != null) {
            // Code 10005 has no payload; the result of super, which is false for
            // SimpleOnGestureListener, is returned.
            view.listener.handleEvent(PlayerEvent.create(10005));
        }
        return super.onSingleTapConfirmed(event);
    }
}
