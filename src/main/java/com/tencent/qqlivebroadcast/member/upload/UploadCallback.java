/*
 * Single callback that receives an event id and two long values for a task id.
 */
package com.tencent.qqlivebroadcast.member.upload;

public abstract interface UploadCallback
{
  public abstract void onEvent(int taskId, int eventId, long param1, long param2);
}
