/*
 * Callbacks that PullToRefreshScrollView calls when a pulled header or footer is released.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

 public interface PullEventListener
{
  void onRefresh();
  
  void onLoadMore();
}
