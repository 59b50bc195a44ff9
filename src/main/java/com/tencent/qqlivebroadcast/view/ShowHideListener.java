/*
 * Callback pair notified when something is shown and when it is hidden.
 */
package com.tencent.qqlivebroadcast.view;

public interface ShowHideListener {

  public void onShow();

  public void onHide();

}
