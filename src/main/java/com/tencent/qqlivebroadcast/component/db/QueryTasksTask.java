/*
 * Loads one user's upload tasks from upload_info_table on UploadTaskStore's worker thread and
 * reports them to a TaskQueryCallback. Rows are read newest first under the store's database lock
 * and turned into UploadTask objects, with their URL-encoded text fields decoded. Rows whose local
 * file no longer exists are deleted instead of returned. The callback runs after the lock is
 * released, and also when the query fails or finds nothing.
 */
package com.tencent.qqlivebroadcast.component.db;

import android.database.Cursor;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.member.upload.UploadTask;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;

class QueryTasksTask implements Runnable {

   final UploadTaskStore store;
   final long maxAgeSeconds;
   final String uin;
   final TaskQueryCallback callback;


   QueryTasksTask(UploadTaskStore store, long maxAgeSeconds, String uin, TaskQueryCallback callback) {
      this.store = store;
      this.maxAgeSeconds = maxAgeSeconds;
      this.uin = uin;
      this.callback = callback;
   }

   @Override
   public void run() {
      int count = 0;
      ArrayList<UploadTask> tasks = null;
      synchronized(this.store.database) {
         Cursor cursor = null;
         try {
            // Times are in seconds. With maxAgeSeconds 86400 and a clock of 1,000,000,000 s, rows
            // created at 999,913,600 or later qualify. Rows whose state is not 0 match regardless
            // of age.
            long minCreateTime = System.currentTimeMillis() / 1000L - this.maxAgeSeconds;
            cursor = this.store.database.query("upload_info_table", null,
                  "(uin=? AND createtime>=?) OR (uin=? AND state!=0)",
                  new String[]{this.uin, String.valueOf(minCreateTime), this.uin}, null, null, "createtime DESC", null);
            if(cursor != null && cursor.moveToFirst()) {
               // Sized to all matched rows; fewer may be kept, because rows whose file is missing
               // are dropped.
               tasks = new ArrayList<>(cursor.getCount());
               do {
                  UploadTask task = new UploadTask();
                  task.taskKey = cursor.getString(cursor.getColumnIndex("taskkey"));
                  task.vid = cursor.getString(cursor.getColumnIndex("vid"));
                  task.pid = cursor.getString(cursor.getColumnIndex("pid"));
                  // str1 must hold a number. A null or malformed value throws, which ends the
                  // whole load with only the tasks read so far.
                  task.streamRatio = Float.parseFloat(cursor.getString(cursor.getColumnIndex("str1")));
                  task.filePath = cursor.getString(cursor.getColumnIndex("file_path"));
                  task.fileSize = cursor.getLong(cursor.getColumnIndex("file_size"));
                  task.uploadedSize = cursor.getLong(cursor.getColumnIndex("upload_size"));
                  task.sha1 = cursor.getString(cursor.getColumnIndex("sha1"));
                  task.md5 = cursor.getString(cursor.getColumnIndex("md5"));
                  task.title = cursor.getString(cursor.getColumnIndex("title"));
                  task.errorCode = cursor.getLong(cursor.getColumnIndex("errorcode"));
                  task.state = cursor.getInt(cursor.getColumnIndex("state"));
                  task.uin = cursor.getString(cursor.getColumnIndex("uin"));
                  task.serverCreateTime = cursor.getLong(cursor.getColumnIndex("createtime"));
                  task.isContinue = cursor.getInt(cursor.getColumnIndex("iscontinue"));
                  task.isShowTips = cursor.getInt(cursor.getColumnIndex("isshowtips"));
                  task.serverDuration = cursor.getInt(cursor.getColumnIndex("duration"));
                  task.isBadNet = cursor.getInt(cursor.getColumnIndex("isbadnet"));
                  task.serverCoverPic = cursor.getString(cursor.getColumnIndex("coverpic"));
                  task.shotPath = cursor.getString(cursor.getColumnIndex("shotpath"));
                  task.serverStatus = cursor.getInt(cursor.getColumnIndex("serverstatus"));
                  task.runState = 0;
                  task.isLoadedFromDb = true;
                  if(task.filePath != null) {
                     // These fields are decoded from URL encoding. The one-argument decode uses
                     // the platform default charset and turns plus signs into spaces.
                     task.filePath = URLDecoder.decode(task.filePath);
                  }
                  if(task.title != null) {
                     task.title = URLDecoder.decode(task.title);
                  }
                  if(task.serverCoverPic != null) {
                     task.serverCoverPic = URLDecoder.decode(task.serverCoverPic);
                  }
                  if(task.shotPath != null) {
                     task.shotPath = URLDecoder.decode(task.shotPath);
                  }

                  // Drops rows whose local file is gone, unless the task is in state 5.
                  if((task.filePath == null || !new File(task.filePath).exists()) && task.state != 5) {
                     // Deleting under the same lock keeps the stale row out of later queries; the
                     // task is neither added nor counted.
                     this.store.database.delete("upload_info_table", "taskkey=?", new String[]{task.taskKey});
                  } else {
                     // count always equals tasks.size() here, so kept tasks are appended in cursor
                     // order, newest first.
                     tasks.add(count, task);
                     count++;
                  }
               } while(cursor.moveToNext());
            }
         } catch (Exception e) {
            // Any failure ends the loop, and tasks read before it are still passed to the
            // callback.
            Logger.logError(e);
         } finally {
            if(cursor != null) {
               cursor.close();
            }
         }
      }

      // tasks is null, with count 0, when no row matched or the query threw before the first row.
      this.callback.onTasksLoaded(tasks, count);
   }
}
