/*
 * Click handler that starts a footer refresh on the owning view with that view's footer layout,
 * doing the same as FooterClickListener.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.view.View;

class ReloadClickListener
  implements View.OnClickListener
{
  PullToRefreshHandleViewBase base;
  
  ReloadClickListener(PullToRefreshHandleViewBase pullToRefreshHandleViewBase)
  {
    this.base = pullToRefreshHandleViewBase;
  }
  
  @Override
  public void onClick(View view)
  {
    this.base.startFooterRefresh(this.base.footerLayout);
  }
}
