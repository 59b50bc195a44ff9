/*
 * Click handler that starts a footer refresh on the owning PullToRefreshHandleViewBase, passing in
 * that view's own footer layout.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.view.View;

class FooterClickListener
  implements View.OnClickListener
{
  PullToRefreshHandleViewBase base;
  
  FooterClickListener(PullToRefreshHandleViewBase pullToRefreshHandleViewBase)
  {
    this.base = pullToRefreshHandleViewBase;
  }
  
  @Override
  public void onClick(View view)
  {
    this.base.startFooterRefresh(this.base.footerLayout);
  }
}
