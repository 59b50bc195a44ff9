/*
 * Mutable pair of header and footer offsets, both starting at 0. PullHeaderStateListener writes
 * headerOffset from the header's measured height.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

public class ScrollOffset
{
  public int headerOffset;
  public int footerOffset;
  final PullToRefreshBase base;
  
  public ScrollOffset(PullToRefreshBase pullToRefreshBase)
  {
    this.base = pullToRefreshBase;
    this.headerOffset = 0;
    this.footerOffset = 0;
  }
}
