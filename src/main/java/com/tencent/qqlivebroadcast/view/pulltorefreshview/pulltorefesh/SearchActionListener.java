/*
 * Receives the search-entry and show-all-entry clicks of ChannelSearchAllView.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh;

public abstract interface SearchActionListener
{
  public abstract void onSearch();

  public abstract void onShowAll();
}
