/*
 * Binder handed to clients of UploadService, exposing the service's queue through UploadQueue so
 * add, remove and size all act on the queue the service owns.
 */
package com.tencent.qqlivebroadcast.member.upload;

import android.os.Binder;

import com.tencent.qqlivebroadcast.log.Logger;

public class UploadBinder extends Binder
  implements UploadQueue
{
  final UploadService service;

  public UploadBinder(UploadService service)
  {
    this.service = service;
  }

  public boolean add(UploadTask task)
  {
    return this.service.queue.add(task);
  }

  public boolean remove(UploadTask task)
  {
    boolean bool = this.service.queue.remove(task);
    // When a removal leaves the queue empty, the service asks to stop itself; stopSelf(startId)
    // stops it only if startId is the latest start request.
    if (this.service.queue.getSize() == 0)
    {
      this.service.stopSelf(this.service.startId);
      Logger.logError("", "Service-->removeTask.stopSelf");
    }
    return bool;
  }

  public int getSize()
  {
    return this.service.queue.getSize();
  }
}
