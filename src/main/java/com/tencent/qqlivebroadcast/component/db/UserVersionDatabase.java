/*
 * SQLite helper for the app database file. In DbUserTable it records, for each id, which schema
 * version that id's tables were last set up with, and it runs DbUpgradeListener callbacks when
 * that version differs from the listener's target. It is a lazily created singleton that opens the
 * database once and shares that same handle with every listener.
 */
package com.tencent.qqlivebroadcast.component.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;

public final class UserVersionDatabase extends SQLiteOpenHelper {

   private static UserVersionDatabase instance = null;
   /**
    * Runs after the super constructor. Opening a new file here triggers onCreate, which creates
    * DbUserTable before any query.
    */
   private SQLiteDatabase database = this.getReadableDatabase();


   private UserVersionDatabase() {
      super(BroadcastApplication.getAppContext(), "QQLiveBroadcastDB.db", null, 1);
   }

   public static synchronized UserVersionDatabase getInstance() {
      if(instance == null) {
         instance = new UserVersionDatabase();
      }

      return instance;
   }

   // Compares the stored version of the user with the listener's version and lets it create, upgrade or downgrade.
   public DbUpgradeListener checkUserVersion(String userId, DbUpgradeListener listener) {
      Cursor cursor = this.database.query("DbUserTable", null, "DbUserId=?", new String[]{userId}, null, null, null);
      int oldVersion;
      // No row means the id was never set up, so it counts as version 0.
      if(cursor.moveToNext()) {
         oldVersion = cursor.getInt(cursor.getColumnIndex("DbUserVer"));
      } else {
         oldVersion = 0;
      }
      cursor.close();

      int newVersion = listener.getTargetVersion(this.database, userId);
      // A target of 0 or less throws, since 0 stands for no stored version here.
      if(newVersion <= 0) {
         throw new RuntimeException("db version must be greater than 0");
      }

      // Stored 1 with target 2 gives onUpgrade(id, 1, 2). Stored 0 gives onCreate whatever the
      // target. Equal versions skip both the callback and the write.
      if(newVersion != oldVersion) {
         if(oldVersion <= 0) {
            listener.onCreate(userId);
         } else if(newVersion > oldVersion) {
            listener.onUpgrade(userId, oldVersion, newVersion);
         } else {
            listener.onDowngrade(userId, oldVersion, newVersion);
         }

         ContentValues values = new ContentValues(2);
         values.put("DbUserId", userId);
         values.put("DbUserVer", Integer.valueOf(newVersion));
         // DbUserId is the primary key, so replace inserts or overwrites this id's row. It runs
         // after the callback, so a callback that throws leaves the old version stored.
         this.database.replace("DbUserTable", null, values);
      }

      return listener;
   }

   @Override
   public void onCreate(SQLiteDatabase db) {
      db.execSQL("CREATE TABLE IF NOT EXISTS DbUserTable (DbUserId TEXT PRIMARY KEY, DbUserVer INTEGER)");
   }

   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
   }
}
