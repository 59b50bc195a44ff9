/*
 * Timer callback that UploadTaskBatcher schedules once a second to write out its collected task
 * changes.
 */
package com.tencent.qqlivebroadcast.component.db;

import java.util.TimerTask;

class FlushTimerTask extends TimerTask {

   final UploadTaskBatcher batcher;


   FlushTimerTask(UploadTaskBatcher batcher) {
      this.batcher = batcher;
   }

   @Override
   public void run() {
      this.batcher.flush();
   }
}
