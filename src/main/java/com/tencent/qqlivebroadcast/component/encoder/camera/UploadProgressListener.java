/*
 * Receives status 0 for event 102 or 1 for event 103, together with the integer parsed from that
 * event's parameter.
 */
package com.tencent.qqlivebroadcast.component.encoder.camera;

public abstract interface UploadProgressListener
{
  public abstract void onProgress(int status, int progress);
}
