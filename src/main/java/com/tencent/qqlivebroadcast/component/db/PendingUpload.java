/*
 * One task's unsaved change in UploadTaskBatcher: the latest task object plus the combined change
 * flags.
 */
package com.tencent.qqlivebroadcast.component.db;

import com.tencent.qqlivebroadcast.member.upload.UploadTask;

class PendingUpload {

   public int flags;
   final UploadTaskBatcher owner;
   public UploadTask task;


   PendingUpload(UploadTaskBatcher owner) {
      this.owner = owner;
   }
}
