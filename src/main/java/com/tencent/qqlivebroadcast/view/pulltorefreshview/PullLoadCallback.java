/*
 * Declares onLoad, a single callback for a load request.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

public abstract interface PullLoadCallback
{
  public abstract void onLoad();
}
