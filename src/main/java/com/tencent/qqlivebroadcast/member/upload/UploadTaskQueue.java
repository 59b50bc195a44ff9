package com.tencent.qqlivebroadcast.member.upload;

import java.util.HashMap;

public final class UploadTaskQueue
  implements TaskQueue
{
  /**
   * Keyed by fileName, so a second task for the same file replaces the first in the map and the
   * first is stopped.
   */
  private HashMap<String, UploadTask> tasks = new HashMap<>();

  @Override
  public final boolean add(UploadTask task)
  {
    if (task == null)
      return false;
    // Starting and stopping happen outside the lock.
    task.startUpload();
    UploadTask previous;
    synchronized (this.tasks)
    {
      previous = this.tasks.put(task.fileName, task);
    }
    if (previous != null && previous != task)
      previous.stopTask2();
    return true;
  }

  @Override
  public final boolean remove(UploadTask task)
  {
    if (task == null)
      return false;
    task.stopTask2();
    synchronized (this.tasks)
    {
      if (this.tasks.get(task.fileName) == task)
        this.tasks.remove(task.fileName);
      return true;
    }
  }

  @Override
  public final int size()
  {
    synchronized (this.tasks)
    {
      int size = this.tasks.size();
      return size;
    }
  }
}
