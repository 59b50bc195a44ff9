/*
 * Applies one upload event to the matching task in UploadManager's taskQueue, then forwards the
 * event to the manager's listeners. The runnable carries a task id, an event type, two numeric
 * parameters and an optional payload. run looks up the task by id and, depending on the event
 * type, updates its state, error code, speed meter or hash values. It persists each change through
 * taskStore.update and may start more work through scheduleTasks. Events whose id matches no
 * queued task are dropped without notifying anyone.
 */
package com.tencent.qqlivebroadcast.member.upload;

import android.text.TextUtils;

import com.tencent.common.util.FileUtils;
import com.tencent.qqlivebroadcast.business.personal.reporter.PersonalReporter;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.Iterator;

class UploadEventRunnable
  implements Runnable
{
  final int eventType;
  final Object data;
  final int taskId;
  final UploadManager model;
  final long param1;
  final long param2;

  UploadEventRunnable(UploadManager model, int taskId, int eventType, long param1, long param2, Object data)
  {
    this.model = model;
    this.taskId = taskId;
    this.eventType = eventType;
    this.param1 = param1;
    this.param2 = param2;
    this.data= data;
  }

  public void run()
  {
    UploadTask task = null;
    // Linear search by taskId; i ends as the task's position in the queue, which listeners receive
    // as the index. Breaking leaves task on the match, while a full scan leaves it on the last
    // element, which is why the id is checked again after the loop.
    Iterator iterator = this.model.taskQueue.iterator();
    int i = 0;
    while (iterator.hasNext())
    {
      task = (UploadTask)iterator.next();
      if ((task != null) && (this.taskId == task.taskId))
        break;
      i++;
    }
    // no queued task carries this id
    if ((task != null) && (this.taskId != task.taskId))
      task = null;
    if (task != null)
    {
      switch (this.eventType)
      {
      // Event 2 resets the task's speed meter, creating it on first use, so speed is measured from
      // this point on.
      case 2:
        if (task.speedEvaluator == null)
          task.speedEvaluator = new SpeedMeter();
        task.speedEvaluator.reset();
        this.model.taskStore.update(task, 640);
        break;
      case 4:
        Logger.logError("UploadModel", "onEvent(), EV_UPLOAD_FINISHED, param1=" + this.param1 + ", param2=" + this.param2);
        // param1 0 means success, -1 means failure with errorCode 0, and any other value is stored
        // and reported as the error code. Local files are deleted only on success and only when
        // the file was recorded here (createFrom 0).
        if (this.param1 == 0L)
        {
          task.state = 5;
          task.errorCode = 0L;
          if (task.createFrom == 0)
          {
            FileUtils.deleteFile(task.filePath);
            FileUtils.deleteFile(task.shotPath);
          }
        }
        else
        {
          task.state = 4;
          if (this.param1 == -1L)
          {
            task.errorCode = 0L;
          }
          else
          {
            task.errorCode = this.param1;
            PersonalReporter.reportUploadError((int)this.param1);
          }
        }
        this.model.listeners.onError(task, null);
        this.model.taskStore.update(task, 784);
        // Only a task that holds a running slot gives one back, and clearing the flag first keeps
        // a repeated finish event from decrementing twice.
        if (task.isOwnUploadingCount)
        {
          task.isOwnUploadingCount = false;
          this.model.runningCount -= 1;
          // Clamps the count into 0..2; for example, a count of 0 that drops to -1 is raised back
          // to 0.
          this.model.runningCount = Math.min(Math.max(0, this.model.runningCount), 2);
        }
        // Once the count falls below maxConcurrent, scheduleTasks can start the next waiting task.
        if (this.model.runningCount >= this.model.maxConcurrent)
          break;
        this.model.scheduleTasks();
        break;
      case 1:
        task.state = 3;
        this.model.taskStore.update(task, 512);
        break;
      case 5:
        this.model.taskStore.update(task, 4099);
        break;
      // Event 203 stores a SHA-1 string payload and event 103 stores an MD5 one. The upload is
      // applied only when both hashes are non-empty, so whichever of the two arrives second
      // triggers applyUpload(false), in either order.
      case 203://获取sha1
      	if (data != null && data instanceof String) {
      		String sha1 = (String) data;
      		task.setSha1(sha1);
      		Logger.logWarn("UploadModel", "EV_UPLOAD_SHA_END, sha1=" + sha1);
      	}
      	String sha1 = task.getSha1();
        String md5 =  task.getMd5();
        if (!TextUtils.isEmpty(sha1) && !TextUtils.isEmpty(md5))
        {
            task.applyUpload(false);
          	this.model.taskStore.update(task, 104);
        } 
      	break;
      case 103://获取md5
      	if (data != null && data instanceof String) {
      		String md5Content = (String) data;
			task.setMd5(md5Content);
      		Logger.logWarn("UploadModel", "EV_UPLOAD_MD5_END, md5=" + md5Content);
      	}
      	String sha2 = task.getSha1();
        String md52 =  task.getMd5();
        if (!TextUtils.isEmpty(sha2) && !TextUtils.isEmpty(md52))
        {
            task.applyUpload(false);
          	this.model.taskStore.update(task, 104);
        } 
      	break;
      default:
        break;
      }
      // Listeners hear every event for a found task, including unhandled types, with i as its
      // queue position.
      this.model.listeners.onUploadEvent(task, this.eventType, this.param1, this.param2, i);
    }
  }
}
