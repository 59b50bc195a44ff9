package com.tencent.qqlivebroadcast.business.player.view;

/**
 * Single no-argument callback raised when something is dismissed.
 */
public interface ControlVisibilityListener {

    public void onDismiss();

}
