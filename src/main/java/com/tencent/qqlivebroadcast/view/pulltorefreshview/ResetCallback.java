/*
 * Declares onReset, a single callback; PostAnimationRunnable calls it when its animation stops.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

public abstract interface ResetCallback
{
  public abstract void onReset();
}
