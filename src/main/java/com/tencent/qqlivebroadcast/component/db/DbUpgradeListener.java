/*
 * Callbacks through which UserVersionDatabase gets a table's target version and has that table
 * created, upgraded or downgraded.
 */
package com.tencent.qqlivebroadcast.component.db;

import android.database.sqlite.SQLiteDatabase;

public interface DbUpgradeListener {
   int getTargetVersion(SQLiteDatabase db, String userId);

   void onCreate(String userId);

   void onUpgrade(String userId, int oldVersion, int newVersion);

   void onDowngrade(String userId, int oldVersion, int newVersion);
}
