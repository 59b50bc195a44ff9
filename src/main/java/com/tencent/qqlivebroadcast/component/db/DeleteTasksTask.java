/*
 * Deletes the rows of the given upload tasks by task key. It runs on UploadTaskStore's worker
 * thread, inside one transaction and under the store's database lock.
 */
package com.tencent.qqlivebroadcast.component.db;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.member.upload.UploadTask;

import java.util.List;

class DeleteTasksTask implements Runnable {

   final UploadTaskStore store;
   final List tasks;


   DeleteTasksTask(UploadTaskStore store, List tasks) {
      this.store = store;
      this.tasks = tasks;
   }

   @Override
   public void run() {
      synchronized(this.store.database) {
         this.store.database.beginTransaction();
         try {
            for(UploadTask task : (List<UploadTask>)this.tasks) {
               this.store.database.delete("upload_info_table", "taskkey=?", new String[]{task.taskKey});
            }

            // If any delete throws, this line is skipped, so endTransaction rolls back every
            // delete in the batch after the error is logged.
            this.store.database.setTransactionSuccessful();
         } catch (Exception e) {
            Logger.logError(e);
            return;
         } finally {
            this.store.database.endTransaction();
         }
      }
   }
}
