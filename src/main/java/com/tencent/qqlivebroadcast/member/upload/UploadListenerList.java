/*
 * Composite UploadTaskListener that fans each callback out to every registered listener, in
 * registration order. Registration, removal and dispatch all synchronize on the list, so a
 * registration from another thread waits until any running dispatch has finished.
 */
package com.tencent.qqlivebroadcast.member.upload;

import java.util.Iterator;
import java.util.LinkedList;

public class UploadListenerList
  implements UploadTaskListener
{
  LinkedList<UploadTaskListener> listeners = new LinkedList();

  public void addListener(UploadTaskListener listener)
  {
    // A null listener is ignored, and one equal to a listener already present is not added again.
    if (listener != null)
      synchronized (this.listeners)
      {
        Iterator<UploadTaskListener> iterator = this.listeners.iterator();
        while (iterator.hasNext())
        {
          if (iterator.next().equals(listener))
            return;
        }
        this.listeners.add(listener);
      }
  }

  public void removeListener(UploadTaskListener listener)
  {
    if (listener != null)
      synchronized (this.listeners)
      {
        // Only the first equal entry is removed. i tracks that entry's position so removal is by
        // index, and the method returns at once so iteration does not continue over the changed
        // list.
        int i = 0;
        for (UploadTaskListener registered : this.listeners)
        {
          if (registered.equals(listener))
          {
            this.listeners.remove(i);
            return;
          }
          i++;
        }
      }
  }

  public void onError(UploadTask task, Exception exception)
  {
    synchronized (this.listeners)
    {
      for (UploadTaskListener listener : this.listeners)
        listener.onError(task, exception);
    }
  }

  public void onUploadEvent(UploadTask task,  int eventType,  long param1,  long param2, int index)
  {
    synchronized (this.listeners)
    {
      for (UploadTaskListener listener : this.listeners)
        listener.onUploadEvent(task, eventType, param1, param2, index);
    }
  }

  public void onQueueEmpty()
  {
    synchronized (this.listeners)
    {
      for (UploadTaskListener listener : this.listeners)
        listener.onQueueEmpty();
    }
  }
}
