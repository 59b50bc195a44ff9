/*
 * Single no-argument callback; CountDownAnimator.startCountDown keeps one as its listener.
 */
package com.tencent.qqlivebroadcast.business.recorder.utils;

public abstract interface ActionCallback
{
  public abstract void onComplete();
}
