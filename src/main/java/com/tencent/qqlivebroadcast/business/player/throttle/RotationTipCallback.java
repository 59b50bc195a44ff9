/*
 * Host hooks: getTipMode controls dispatch filtering, and showTip receives the dispatched
 * orientations.
 */
package com.tencent.qqlivebroadcast.business.player.throttle;

public interface RotationTipCallback {

    public void showTip(int orientation);

    public int getTipMode();

}
