/*
 * Runnable that finishes a refresh on a PullToRefreshBase. If base.headerState is non-zero, it
 * scrolls the content to 0 and runs base.onReset and then completeListener.onReset, when a
 * listener is set. In every case it then updates the header and footer views with the two stored
 * flags and sets headerState to 0. cancel only works if the runnable was posted on base.handler.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

final class RefreshPostRunnable
  implements Runnable
{
  PullToRefreshBase base;
  private boolean refreshHeader;
  private boolean refreshFooter;
  
  public RefreshPostRunnable(PullToRefreshBase pullToRefreshBase, boolean refreshHeader, boolean refreshFooter)
  {
    this.base = pullToRefreshBase;
    this.refreshHeader = refreshHeader;
    this.refreshFooter = refreshFooter;
  }
  
  @Override
  public void run()
  {
    if (this.base.headerState != 0)
    {
      this.base.scrollContent(0);
      this.base.onReset();
      if (this.base.completeListener != null) {
        this.base.completeListener.onReset();
      }
    }
    this.base.updateHeaderView(this.refreshHeader, this.refreshFooter);
    this.base.headerState = 0;
  }
  
  public void cancel()
  {
    this.base.handler.removeCallbacks(this);
  }
}
