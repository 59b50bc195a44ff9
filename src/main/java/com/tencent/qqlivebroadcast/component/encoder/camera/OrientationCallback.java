/*
 * Receives side changes from OrientationListener as old side, new side and the angle in degrees
 * that the reading was snapped to.
 */
package com.tencent.qqlivebroadcast.component.encoder.camera;

public abstract interface OrientationCallback
{
  public abstract void onOrientationChanged(int previousSide, int currentSide, int orientation);
}
