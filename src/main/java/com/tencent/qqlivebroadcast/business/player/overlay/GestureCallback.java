/*
 * Receives the three gestures PlayerGestureListener reports: a horizontal swipe in either
 * direction and a confirmed single tap.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

public interface GestureCallback {
    public void onSwipeRight();

    public void onSwipeLeft();

    public void onTap();
}
