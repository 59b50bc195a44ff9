/*
 * Listener that ChangeDispatcher notifies after some applied item changes.
 */
package com.tencent.qqlivebroadcast.view.onarecyclerview;

public interface ChangeCallback{
  public void onDataChanged();

  public void onDataRemoved();
}
