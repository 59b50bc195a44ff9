/*
 * Receives InterruptHelper notices: onInterrupt with each newly added type, and onResume once no
 * type remains active.
 */
package com.tencent.qqlivebroadcast.component.encoder.camera;

public abstract interface InterruptListener
{
  public abstract void onInterrupt(int type);

  public abstract void onResume();
}
