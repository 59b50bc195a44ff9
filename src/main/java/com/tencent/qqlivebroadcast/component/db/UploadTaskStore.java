/*
 * Owns upload_info_table and runs its reads and deletes on one background thread. init asks
 * UserVersionDatabase to check the table's stored version. That check calls getTargetVersion,
 * which hands this store the shared database before the table is created or rebuilt. Until then,
 * queryTasks and deleteTasks do nothing. Work goes to a single-thread executor, so queued queries
 * and deletes run one at a time in submission order.
 */
package com.tencent.qqlivebroadcast.component.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.qqlivebroadcast.member.upload.UploadTask;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadTaskStore implements DbUpgradeListener {

   SQLiteDatabase database;
   private UserVersionDatabase userVersionDatabase = UserVersionDatabase.getInstance();
   private ExecutorService executor = Executors.newSingleThreadExecutor();


   /**
    * The context is not used; the database comes from UserVersionDatabase during init.
    */
   public UploadTaskStore(Context context) {
   }

   private String getDropTableSql() {
      return "DROP TABLE " + "upload_info_table";
   }

   private String getCreateTableSql() {
      // str1 holds the task's streamRatio as text, which QueryTasksTask parses back.
      return "CREATE TABLE IF NOT EXISTS " + "upload_info_table" + "("
            + "taskkey TEXT PRIMARY KEY, "
            + "vid TEXT, "
            + "pid TEXT, "
            + "file_path TEXT, "
            + "file_size INTEGER, "
            + "upload_size INTEGER, "
            + "sha1 TEXT, "
            + "md5 TEXT, "
            + "title TEXT, "
            + "errorcode INTEGER, "
            + "state INTEGER, "
            + "uin TEXT, "
            + "createtime INTEGER, "
            + "iscontinue INTEGER, "
            + "isshowtips INTEGER, "
            + "coverpic TEXT, "
            + "shotpath TEXT, "
            + "duration INTEGER, "
            + "isbadnet INTEGER, "
            + "serverstatus INTEGER, "
            + "int1 INTEGER, int2 INTEGER, int3 INTEGER, int4 INTEGER, int5 INTEGER, "
            + "str1 TEXT, "
            + " str2 TEXT, str3 TEXT, str4 TEXT, str5 TEXT)";
   }

   @Override
   public int getTargetVersion(SQLiteDatabase db, String userId) {
      // This is the only place database is set. checkUserVersion calls this before onCreate,
      // onUpgrade or onDowngrade, so those callbacks can use it.
      this.database = db;
      // With version 1, no stored version leads to onCreate, and any other stored version leads to
      // dropping and recreating the table.
      return 1;
   }

   public void deleteTasks(List<UploadTask> tasks) {
      // Null or empty lists are ignored; the rows are deleted later on the worker thread.
      if(this.database != null && tasks != null && tasks.size() > 0) {
         this.executor.submit(new DeleteTasksTask(this, tasks));
      }
   }

   // Loads tasks of the user created within the last maxAgeSeconds, or not yet finished, on the worker thread.
   public boolean queryTasks(long maxAgeSeconds, String uin, TaskQueryCallback callback) {
      if(this.database != null && callback != null) {
         // Returns true once the work is queued. The result arrives later through the callback, on
         // the worker thread.
         this.executor.submit(new QueryTasksTask(this, maxAgeSeconds, uin, callback));
         return true;
      } else {
         return false;
      }
   }

   public boolean init() {
      boolean opened = false;
      if(this.database == null) {
         // The table name serves as the id under which DbUserTable stores this table's version.
         this.userVersionDatabase.checkUserVersion("upload_info_table", this);
         // opened is true only when the check handed over a database. A second call after success
         // returns false because database is already set.
         if(this.database != null) {
            opened = true;
         }
      }

      return opened;
   }

   @Override
   public void onCreate(String userId) {
      this.database.execSQL(this.getCreateTableSql());
   }

   @Override
   public void onUpgrade(String userId, int oldVersion, int newVersion) {
      // Upgrade and downgrade both drop and recreate the table, so every stored task is lost.
      this.database.execSQL(this.getDropTableSql());
      this.database.execSQL(this.getCreateTableSql());
   }

   @Override
   public void onDowngrade(String userId, int oldVersion, int newVersion) {
      this.database.execSQL(this.getDropTableSql());
      this.database.execSQL(this.getCreateTableSql());
   }
}
