/*
 * Scroll listener for PullToRefreshExpandableListView that ignores scroll positions. On every
 * scroll-state change it calls the owner's canPull and discards the result.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.widget.AbsListView;

class ListScrollListener
  implements AbsListView.OnScrollListener
{
  PullToRefreshExpandableListView listView;
  
  ListScrollListener(PullToRefreshExpandableListView listView)
  {
    this.listView = listView;
  }
  
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
  
  @Override
  public void onScrollStateChanged(AbsListView v, int s)
  {
    this.listView.canPull();
  }
}
