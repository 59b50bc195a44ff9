/*
 * Listener with separate callbacks for a downward and an upward pull.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

public abstract interface PullDirectionListener
{
  public abstract void onPullDown();
  
  public abstract void onPullUp();
}
