/*
 * Listener for upload completion, for per-task events that carry an error code, and for per-task
 * failures that carry the exception.
 */
package com.tencent.qqlivebroadcast.member.upload;

public abstract interface UploadListener
{
  public abstract void onUploadDone();

  public abstract void onUploadEvent(UploadTask task, int eventId, long param1, long param2, int errorCode);

  public abstract void onUploadFailed(UploadTask task, Exception exception);
}
