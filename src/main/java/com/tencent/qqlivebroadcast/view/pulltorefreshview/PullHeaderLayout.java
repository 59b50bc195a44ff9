/*
 * Declares onClose, a single callback for closing a header layout.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

public abstract interface PullHeaderLayout
{
  public abstract void onClose();
}
