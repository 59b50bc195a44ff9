/*
 * Declares onRefresh, a single callback for a refresh request.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

public abstract interface PullRefreshCallback
{
  public abstract void onRefresh();
}
