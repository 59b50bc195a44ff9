/*
 * Recomputes the header's size whenever the header reports a visibility change; the isVisible
 * value itself is ignored. It measures base.headerView, stores the measured height as
 * base.offsets.headerOffset and logs it, then has base recompute its padding. Nothing happens when
 * there is no header view.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.util.Log;

import com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh.RefreshStateListener;

class PullHeaderStateListener
  implements RefreshStateListener
{
  PullToRefreshBase base;
  
  PullHeaderStateListener(PullToRefreshBase pullToRefreshBase)
  {
    this.base = pullToRefreshBase;
  }
  
  @Override
public void onPortraitVisibilityChanged(boolean isVisible)
  {
    if (this.base.headerView != null)
    {
      this.base.measureView(this.base.headerView);
      this.base.offsets.headerOffset = this.base.headerView.getMeasuredHeight();
      Log.e("THEME", "Distance:" + this.base.offsets.headerOffset);
      this.base.updatePadding();
    }
  }
}
