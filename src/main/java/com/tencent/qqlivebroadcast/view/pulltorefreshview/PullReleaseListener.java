/*
 * Separate callbacks for releasing a pulled header and a pulled footer.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

public abstract interface PullReleaseListener
{
  public abstract void onHeaderRelease();
  
  public abstract void onFooterRelease();
}
