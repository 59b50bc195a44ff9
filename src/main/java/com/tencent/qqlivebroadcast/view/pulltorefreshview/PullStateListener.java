/*
 * Callback interface with two methods: release-to-refresh and refreshing notifications.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

public abstract interface PullStateListener
{
  public abstract void onReleaseToRefresh();
  
  public abstract void onRefreshing();
}
