/*
 * Callback that views call when a user action happens.
 */
package com.tencent.qqlivebroadcast.business.player.view;

public abstract interface PlayerActionListener
{
  /**
   * 行为触发时回调
   */
  public abstract void onTrigger();
}
