/*
 * Callback told when the header's portrait image is shown or hidden.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh;

public abstract interface RefreshStateListener
{
  public abstract void onPortraitVisibilityChanged(boolean visible);
}
