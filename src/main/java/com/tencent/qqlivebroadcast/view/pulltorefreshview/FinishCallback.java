/*
 * Declares a single callback, onFinish, for signalling that something has finished.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

public abstract interface FinishCallback
{
  public abstract void onFinish();
}
