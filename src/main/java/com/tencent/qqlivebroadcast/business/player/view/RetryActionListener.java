package com.tencent.qqlivebroadcast.business.player.view;

/**
 * Single-method retry callback, called by the error view's click listener and implemented by the
 * tips retry bridge.
 */
public interface RetryActionListener {

    public void onRetry();

}
