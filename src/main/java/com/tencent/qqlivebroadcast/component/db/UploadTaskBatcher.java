/*
 * Merges field changes to upload tasks in memory and writes them out in batches through
 * UploadTaskOperator. update merges changes for each task key into a pending map and starts a
 * one-second Timer if none is running. Each tick calls flush, which swaps the map out under the
 * lock and passes its tasks and flag masks to updateTasks outside the lock. The timer stops itself
 * after a run of empty ticks, and the next update starts a new one.
 */
package com.tencent.qqlivebroadcast.component.db;

import com.tencent.qqlivebroadcast.component.litepal.operator.UploadTaskOperator;
import com.tencent.qqlivebroadcast.member.upload.UploadTask;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class UploadTaskBatcher {

   private Timer timer;
   private HashMap<String, PendingUpload> pending;
   private int idleTicks = 0;
   private UploadTaskOperator operator;


   public UploadTaskBatcher(UploadTaskOperator operator) {
      this.operator = operator;
   }

   // Hands the collected changes to the operator; stops the timer after more than 10 idle ticks.
   final void flush() {
      HashMap<String, PendingUpload> snapshot;
      synchronized(this) {
         snapshot = this.pending;
         // Setting pending to null gives the map to this flush alone, so updates that arrive
         // during the write go into a new map for the next tick.
         this.pending = null;
      }

      if(snapshot != null && snapshot.size() > 0) {
         // Any write resets the idle count, so the timer stops only after 11 empty ticks in a row,
         // about 11 seconds.
         this.idleTicks = 0;
         UploadTask[] tasks = new UploadTask[snapshot.size()];
         int[] flags = new int[snapshot.size()];
         int index = 0;
         for(Map.Entry<String, PendingUpload> entry : snapshot.entrySet()) {
            PendingUpload value = entry.getValue();
            tasks[index] = entry.getValue().task;
            flags[index] = value.flags;
            index++;
         }
         // tasks[i] and flags[i] belong together. The operator is called without holding this
         // lock, so update and remove are not blocked during the write.
         this.operator.updateTasks(tasks, flags);
         snapshot.clear();
      } else {
         synchronized(this) {
            this.idleTicks++;
            // pending is checked again because update may have added entries since the swap.
            // Cancelling then would leave those entries without a timer, since update only starts
            // one when timer is null.
            if(this.timer != null && this.idleTicks > 10 && (this.pending == null || this.pending.isEmpty())) {
               this.timer.cancel();
               this.timer = null;
            }
         }
      }
   }

   public synchronized void remove(UploadTask task) {
      if(task != null && this.pending != null) {
         String taskKey = task.taskKey;
         // Drops a change that has not been flushed yet; a change already taken by a running flush
         // is still written.
         this.pending.remove(taskKey);
      }

   }

   // Each bit of flags marks one field of the task that changed.
   public synchronized void update(UploadTask task, int flags) {
      if(task != null) {
         if(this.pending == null) {
            this.pending = new HashMap<>();
         }

         // Changes are keyed by taskKey, so several updates to one task before a flush become one
         // write.
         PendingUpload entry = this.pending.get(task.taskKey);
         if(entry == null) {
            entry = new PendingUpload(this);
            entry.flags = flags;
            // The first update stores the caller's task object itself, and later updates copy
            // their new fields into that object.
            entry.task = task;
            this.pending.put(task.taskKey, entry);
         } else {
            // Flags accumulate: update(t, 4) then update(t, 16) leaves flags at 20. Only fields
            // named by the new bits are copied, and bits without a branch below, such as 1024,
            // stay in flags but copy nothing.
            entry.flags |= flags;
            if((flags & 1) == 1) {
               entry.task.vid = task.vid;
            }

            if((flags & 2) == 2) {
               entry.task.pid = task.pid;
            }

            if((flags & 4) == 4) {
               entry.task.filePath = task.filePath;
            }

            if((flags & 8) == 8) {
               entry.task.fileSize = task.fileSize;
            }

            if((flags & 16) == 16) {
               entry.task.uploadedSize = task.uploadedSize;
            }

            if((flags & 32) == 32) {
               entry.task.sha1 = task.sha1;
            }

            if((flags & 64) == 64) {
               entry.task.md5 = task.md5;
            }

            if((flags & 128) == 128) {
               entry.task.title = task.title;
            }

            if((flags & 256) == 256) {
               entry.task.errorCode = task.errorCode;
            }

            if((flags & 512) == 512) {
               entry.task.state = task.state;
            }

            if((flags & 4096) == 4096) {
               entry.task.isContinue = task.isContinue;
            }

            if((flags & 65536) == 65536) {
               entry.task.serverDuration = task.serverDuration;
            }

            if((flags & 131072) == 131072) {
               entry.task.serverStatus = task.serverStatus;
            }
         }

         if(this.timer == null) {
            this.timer = new Timer();
            // The first tick comes after one second. flush sets timer back to null when it stops,
            // so a later update creates a new one.
            this.timer.schedule(new FlushTimerTask(this), 1000L, 1000L);
         }
      }

   }
}
