/*
 * Click handler that calls the owning view's addHeaderView2 with that view's own header layout
 * whenever the clicked view is tapped.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.view.View;

class HeaderClickListener
  implements View.OnClickListener
{
  PullToRefreshHandleViewBase base;
  
  HeaderClickListener(PullToRefreshHandleViewBase pullToRefreshHandleViewBase)
  {
    this.base = pullToRefreshHandleViewBase;
  }
  
  @Override
  public void onClick(View v)
  {
    this.base.addHeaderView2(this.base.headerLayout);
  }
}
