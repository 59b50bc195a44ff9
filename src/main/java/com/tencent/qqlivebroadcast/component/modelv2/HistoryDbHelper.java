/*
 * Opens the shared application database at schema version 15 to read the play-history table, and
 * migrates that table's columns on upgrade. The constructor requests a readable handle at once, so
 * SQLiteOpenHelper runs onCreate or onUpgrade during construction. onCreate only sets a flag, and
 * getHistoryList returns null while that flag is set. Each upgrade step inspects the table's
 * stored CREATE statement before an ALTER, so that columns already present are not added again.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.List;

class HistoryDbHelper extends SQLiteOpenHelper {
  /**
   * Opened once in the constructor and reused by every history query.
   */
  private SQLiteDatabase readableDb;
  /**
   * Set by onCreate, including the call onUpgrade makes after dropping the table; once true,
   * getHistoryList returns null.
   */
  private boolean created;

  public HistoryDbHelper() {
    super(BroadcastApplication.getAppContext(), "qqlivedatabase", null, 15);
    this.readableDb = this.getReadableDatabase();
  }

  /**
   * Returns rows newest first by playTimeStamp. It returns null when the database was just created
   * or the table has no rows. If an exception is thrown part way through, it is swallowed and the
   * rows read so far are returned.
   */
  public List<HistoryItem> getHistoryList() {
    if (this.created) {
      return null;
    } else {
      List<HistoryItem> historyList = null;

      try {
        Cursor cursor = this.readableDb.query("history_table", HistoryItem.COLUMNS, null, null, null, null, "playTimeStamp DESC", null);
        if (cursor != null) {
          // The list is created on the first row, so an empty table gives null rather than an
          // empty list.
          for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            if (historyList == null) {
              historyList = new ArrayList<HistoryItem>();
            }

            HistoryItem result = new HistoryItem();
            result.readFromCursor(cursor);
            historyList.add(result);
          }

          cursor.close();
        }
      } catch (Exception ignored) {
      }

      return historyList;
    }
  }

  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase) {
    this.created = true;
  }

  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVer, int newVer) {
    // rebuild stays true for versions 4 and up, so an SQLite error during a column migration drops
    // the table and calls onCreate. Versions 1 to 3 clear it before their own drop.
    boolean rebuild = true;

    try {
      // Each case falls through so that every later migration is applied as well.
      switch (oldVer) {
        // Versions 1 to 3 are not migrated. The table is dropped and onCreate sets the created
        // flag, so getHistoryList then returns null.
        case 1:
        case 2:
        case 3:
          rebuild = false;
          sqLiteDatabase.execSQL("DROP TABLE IF EXISTS history_table");
          this.onCreate(sqLiteDatabase);
          return;
        // Example: oldVer 8 runs addUinNewColumns, addTotalTimeColumns and addWxidColumns in turn.
        // Versions 13 and 14 reach default and change nothing.
        case 4:
          this.addUinAndPayTypeColumns(sqLiteDatabase);
        case 5:
        case 6:
        case 7:
          this.addPlayTimeStampColumn(sqLiteDatabase);
        case 8:
          this.addUinNewColumns(sqLiteDatabase);
        case 9:
        case 10:
        case 11:
          this.addTotalTimeColumns(sqLiteDatabase);
        case 12:
          this.addWxidColumns(sqLiteDatabase);
          return;
        default:
      }
    } catch (SQLiteException e) {
      Logger.logError("WatchRecordModel", e);
      if (rebuild) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS history_table");
        this.onCreate(sqLiteDatabase);
      }

    }
  }

  private void addUinAndPayTypeColumns(SQLiteDatabase sqliteDatabase) {
    if (!this.hasColumn(sqliteDatabase, "uin")) {
      sqliteDatabase.execSQL("ALTER TABLE history_table ADD COLUMN uin text;");
    }

    if (!this.hasColumn(sqliteDatabase, "paytype")) {
      sqliteDatabase.execSQL("ALTER TABLE history_table ADD COLUMN paytype INTEGER  DEFAULT 0;");
    }

  }

  private void addPlayTimeStampColumn(SQLiteDatabase sqliteDatabase) {
    if (!this.hasColumn(sqliteDatabase, "playTimeStamp")) {
      sqliteDatabase.execSQL("ALTER TABLE history_table ADD COLUMN playTimeStamp INTEGER  DEFAULT 0;");
    }

  }

  private void addUinNewColumns(SQLiteDatabase sqliteDatabase) {
    // Only uin_new is checked. When it is absent, all six columns are added together, so if any of
    // the other five already exists the ALTER raises an SQLite error and onUpgrade drops the
    // table.
    if (!this.hasColumnInTable(sqliteDatabase, "history_table", "uin_new")) {
      sqliteDatabase.execSQL("ALTER TABLE history_table ADD COLUMN uin_new text;");
      sqliteDatabase.execSQL("ALTER TABLE history_table ADD COLUMN play_from INTEGER  DEFAULT 0;");
      sqliteDatabase.execSQL("ALTER TABLE history_table ADD COLUMN play_state INTEGER  DEFAULT 1;");
      sqliteDatabase.execSQL("ALTER TABLE history_table ADD COLUMN local_tag INTEGER  DEFAULT 0;");
      sqliteDatabase.execSQL("ALTER TABLE history_table ADD COLUMN update_time INTEGER  DEFAULT 0;");
      sqliteDatabase.execSQL("ALTER TABLE history_table ADD COLUMN tag INTEGER  DEFAULT 0;");
    }

  }

  private void addWxidColumns(SQLiteDatabase sqliteDatabase) {
    if (!this.hasColumnInTable(sqliteDatabase, "history_table", "wxid")) {
      sqliteDatabase.execSQL("ALTER TABLE history_table ADD COLUMN wxid  text;");
    }

    if (!this.hasColumnInTable(sqliteDatabase, "history_table", "itag")) {
      sqliteDatabase.execSQL("ALTER TABLE history_table ADD COLUMN itag  INTEGER  DEFAULT 0;");
    }

    if (!this.hasColumnInTable(sqliteDatabase, "history_table", "stag")) {
      sqliteDatabase.execSQL("ALTER TABLE history_table ADD COLUMN stag  text;");
    }

  }

  private void addTotalTimeColumns(SQLiteDatabase sqliteDatabase) {
    if (!this.hasColumnInTable(sqliteDatabase, "history_table", "totaltime")) {
      sqliteDatabase.execSQL("ALTER TABLE history_table ADD COLUMN totaltime  INTEGER  DEFAULT 0;");
    }

    if (!this.hasColumnInTable(sqliteDatabase, "history_table", "episodetotalnumber")) {
      sqliteDatabase.execSQL("ALTER TABLE history_table ADD COLUMN episodetotalnumber  INTEGER  DEFAULT 0;");
    }

    if (!this.hasColumnInTable(sqliteDatabase, "history_table", "realexclusive")) {
      sqliteDatabase.execSQL("ALTER TABLE history_table ADD COLUMN realexclusive  INTEGER  DEFAULT 0;");
    }

  }

  /**
   * Finds a column by substring search of the table's stored CREATE statement. A name contained
   * inside another column's name therefore also counts as present; for example, "uin" is found
   * within "uin_new".
   */
  private boolean hasColumn(SQLiteDatabase sqliteDatabase, String column) {
    boolean isExisted = false;
    Cursor cursor = sqliteDatabase.rawQuery("select sql from sqlite_master where tbl_name=\'" + "history_table" + "\' and type=\'table\';", (String[]) null);
    if (cursor != null) {
      cursor.moveToFirst();

      try {
        String sql = cursor.getString(0);
        // A table created with the malformed playTimeStamp definition counts as lacking that column.
        if (!sql.equalsIgnoreCase("CREATE TABLE history_table (_id text, uin text, videotitle text, episode_id text, episodetitle text, imageurl text,playdate text, watched INTEGER DEFAULT 0, episodenumber INTEGER DEFAULT 0,shortvideo INTEGER DEFAULT 0, paytype INTEGER DEFAULT 0, channel_id INTEGER DEFAULT 0,COLUMNplayTimeStamp INTEGER  DEFAULT 0, PRIMARY KEY (_id))") || !column.equalsIgnoreCase("playTimeStamp")) {
          isExisted = sql.contains(column);
        }
      } catch (SQLException ignored) {
      } finally {
        cursor.close();
      }
    }

    return isExisted;
  }

  /**
   * Uses LIKE with the column wrapped in %, so this is also a substring test, case-insensitive for
   * ASCII. Any query error reports the column as missing.
   */
  private boolean hasColumnInTable(SQLiteDatabase sqliteDatabase, String tableName, String column) {
    boolean isExisted = false;
    Cursor cursor = null;

    try {
      cursor = sqliteDatabase.rawQuery("select * from sqlite_master where name = ? and sql like ? ", new String[] {tableName, "%" + column + "%"});
      if (cursor != null && cursor.moveToFirst()) {
        isExisted = true;
      }
    } catch (Exception e) {
      isExisted = false;
    } finally {
      if (cursor != null) {
        cursor.close();
      }

    }

    return isExisted;
  }

}
