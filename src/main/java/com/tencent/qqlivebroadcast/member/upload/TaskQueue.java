/*
 * Contract for adding, removing and counting upload tasks, each change returning a boolean.
 */
package com.tencent.qqlivebroadcast.member.upload;

public interface TaskQueue
{
  public abstract boolean add(UploadTask task);

  public abstract boolean remove(UploadTask task);

  public abstract int size();
}
