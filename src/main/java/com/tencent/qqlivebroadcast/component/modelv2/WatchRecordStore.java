/*
 * Persists watch records and a cid-to-vid mapping in two SQLite tables. The database handle is
 * assigned only in getTargetVersion, so that callback must run before any other method. Watch
 * records are always written and read under the empty userId. Each record is keyed by
 * WatchRecordModel.buildRecordKey and stored as a UTF-8 JCE blob. The CidxVid table keeps one vid
 * per (userId, cid) and is read for the logged-in inner user id. Schema version 2 includes
 * CidxVid, and an upgrade from version 1 creates it.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.taf.jce.JceInputStream;
import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.component.db.DbUpgradeListener;
import com.tencent.qqlivebroadcast.component.db.UserVersionDatabase;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.WatchRecord;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class WatchRecordStore implements DbUpgradeListener {
  private static final String[] WATCH_RECORD_COLUMNS = new String[]{
      "_id",
      "userId",
      "localRecordId",
      "content"
  };

  private static final String[] CONTENT_COLUMNS = new String[]{"content"};
  private static final String[] CIDX_VID_COLUMNS = new String[]{
      "_id",
      "cid",
      "vid"
  };
  /**
   * Null until getTargetVersion assigns it.
   */
  private SQLiteDatabase database;

  public WatchRecordStore() {
    UserVersionDatabase.getInstance().checkUserVersion("WhatRecord", this);
  }

  @Override
  public void onCreate(String userId) {
    database.execSQL("CREATE TABLE IF NOT EXISTS WatchRecords (_id INTEGER PRIMARY KEY AUTOINCREMENT,userId TEXT,localRecordId TEXT,content BLOB )");
    // This unique index on (userId, localRecordId) lets replace() in saveWatchRecords overwrite a
    // record that has the same key.
    database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS WatchRecordsIndex ON WatchRecords(userId,localRecordId)");
    // Fresh tables get CidxVid here; databases still at version 1 get it from onUpgrade instead.
    createCidxVidTable();
  }
  
  private void createCidxVidTable() {
    database.execSQL("CREATE TABLE IF NOT EXISTS CidxVid (_id INTEGER PRIMARY KEY AUTOINCREMENT,userId TEXT,cid TEXT,vid TEXT )");
    // Because the index is unique on (userId, cid), saveCidxVid's replace keeps only the latest
    // vid for each cid.
    database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS CidxVidIndex ON CidxVid(userId,cid)");
  }

  public void loadCidxVidMap(Map<String, String> inoutCIDVIDMap) {
    String innerId = LoginManager.getInstance().getInnerUserId();
    String selection = "userId=?";
    // String.valueOf turns a null inner id into the text "null". Such an id then selects only rows
    // whose userId is that string, never rows stored with a NULL userId.
    String[] selectionArgs = new String[]{String.valueOf(innerId)};
    Cursor c = null;

    try {
      c = database.query("CidxVid", CIDX_VID_COLUMNS, selection, selectionArgs, null, null, null);

      while (c.moveToNext()) {
        // Columns 1 and 2 are cid and vid, by the order of CIDX_VID_COLUMNS. Entries are added to
        // the caller's map, overwriting existing keys but never removing any.
        inoutCIDVIDMap.put(c.getString(1), c.getString(2));
      }
    } finally {
      if (c != null) {
        try {
          c.close();
        } catch (Exception exception) {
        }
      }
    }
  }
  
  public void saveCidxVid(String userId, String cIdx, String vId) {
    ContentValues values = new ContentValues(3);
    values.put("userId", userId);
    values.put("cid", cIdx);
    values.put("vid", vId);
    database.replace("CidxVid", null, values);
  }

  public void loadWatchRecords(HashMap<String, WatchRecord> inoutRecords) {
    Cursor c = null;

    try {
      // Only anonymous rows (userId '') are read, the same rows saveWatchRecords writes.
      c = database.query("WatchRecords", CONTENT_COLUMNS, "userId=''", null, null, null, null);

      while (c.moveToNext()) {
        // Each row is decoded inside its own try, so a row whose blob fails to decode is skipped
        // and the remaining rows still load.
        try {
          byte[] content = c.getBlob(0);
          WatchRecord record = new WatchRecord();
          JceInputStream jceInputStream = new JceInputStream(content);
          jceInputStream.setServerEncoding("UTF-8");
          record.readFrom(jceInputStream);

          // Records with no id are skipped; the rest are keyed with the same builder
          // saveWatchRecords uses for localRecordId.
          if (WatchRecordModel.hasAnyId(record)) {
            String key = WatchRecordModel.buildRecordKey(record);
            inoutRecords.put(key, record);
          }
        } catch (Throwable ignored) {
        }
      }
    } finally {
      if (c != null) {
        try {
          c.close();
        } catch (Exception exception) {
        }
      }
    }
  }

  public void saveWatchRecords(ArrayList<WatchRecord> inputRecords) {
    // One ContentValues is reused: userId stays '' and the other two columns are overwritten for
    // each record.
    ContentValues values = new ContentValues(WATCH_RECORD_COLUMNS.length);
    values.put("userId", "");
    // All writes share one transaction. It is still marked successful when single records fail,
    // because those exceptions are caught and logged inside the loop.
    database.beginTransaction();

    try {
      Iterator<WatchRecord> recordIterator = inputRecords.iterator();

      while (recordIterator.hasNext()) {
        WatchRecord record = recordIterator.next();

        try {
          values.put("localRecordId", WatchRecordModel.buildRecordKey(record));
          values.put("content", record.toByteArray("UTF-8"));
          database.replace("WatchRecords", null, values);
        } catch (Exception e) {
          Logger.logError("WatchRecordModel", e);
        }
      }

      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }

  }

  public void deleteWatchRecords(ArrayList<String> inputLocalRecordId, boolean isClear) {
    // isClear deletes every row regardless of user and ignores the id list. Otherwise each id
    // removes only the matching anonymous row.
    if (isClear) {
      database.delete("WatchRecords", null, null);
    } else {
      String[] values = new String[1];
      Iterator<String> iterator = inputLocalRecordId.iterator();

      while (iterator.hasNext()) {
        String localRecordId = iterator.next();
        values[0] = localRecordId;
        database.delete("WatchRecords", "userId='' AND localRecordId=?", values);
      }
    }

  }

  @Override
  public int getTargetVersion(SQLiteDatabase database, String tableName) {
    this.database = database;
    // Version 2 is the schema that includes the CidxVid table.
    return 2;
  }

  @Override
  public void onUpgrade(String userId, int oldVersion, int newVersion) {
    // Only an upgrade from version 1 has work to do; any other old version changes nothing.
    if (oldVersion == 1) {
      createCidxVidTable();  
    }
    
  }

  @Override
  public void onDowngrade(String userId, int oldVersion, int newVersion) {
  }

  public void clearWatchRecords() {
    // Removes every watch-record row for all users, the same as deleteWatchRecords with isClear
    // true; CidxVid is left untouched.
    database.delete("WatchRecords", null, null);
    
  }
}
