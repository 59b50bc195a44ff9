/*
 * Callback receiving a raw frame buffer with its size, format, timestamp and rotation.
 */
package com.tencent.qqlivebroadcast.component.encoder.base;

public abstract interface FrameListener
{
  public abstract void onFrame(byte[] data, int width, int height, int format, long timestamp, int rotation);
}
