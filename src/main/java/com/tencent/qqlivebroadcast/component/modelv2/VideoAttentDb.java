/*
 * Stores attention items in a SQLite table, one row per user and attentKey, with the item
 * serialized as a UTF-8 JCE blob. Rows with an empty userId are shared: loadItems merges them with
 * the given user's rows into a map keyed by attentKey. Items are saved or deleted according to
 * their attentState. Every query runs on the database handed to getTargetVersion, so that call
 * must come first.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.taf.jce.JceInputStream;
import com.tencent.qqlivebroadcast.component.db.DbUpgradeListener;
import com.tencent.qqlivebroadcast.component.db.UserVersionDatabase;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoAttentItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class VideoAttentDb implements DbUpgradeListener
{
	  /**
	   * Only assigned in getTargetVersion; until then, every method here would dereference null.
	   */
	  private SQLiteDatabase database ;
	  
	public VideoAttentDb(){
		UserVersionDatabase.getInstance().checkUserVersion("VideoAttent", this);
	}
	private static final String[] ALL_COLUMNS = new String[]{
		"_id",
		"userId",
		"attentKey",
		"content",
	};
	private static final String[] CONTENT_COLUMNS = 
		{
			"content",
		};

	/**
	 * The unique index on (userId, attentKey) is what makes database.replace in saveItems
	 * overwrite an existing row instead of adding a duplicate.
	 */
	@Override
	public void onCreate(String path) {
		database.execSQL("CREATE TABLE IF NOT EXISTS VideoAttent ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "userId TEXT,"
				+ "attentKey TEXT,"
				+ "content BLOB "
				+ ")");
		database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS VideoAttentIndex ON VideoAttent(userId,attentKey)");
	}
    
	/**
	 * Reads rows in _id order and puts them into items by attentKey, so a later row overwrites an
	 * earlier one with the same key. For example, if user "u1" has key "k" at _id 5 and the shared
	 * row has "k" at _id 2, the user's row wins.
	 */
	public void loadItems(String userId, Map<String, VideoAttentItem> items) {
		Cursor cursor = null;
		// With a null or empty userId, only shared rows (userId '') are loaded. Otherwise the
		// user's rows are loaded together with the shared ones.
		String key = "userId=''";
		String[] args = null;
		if(userId!=null && userId.length()!=0){
			key = "userId=? OR userId=''";
			args = new String[]{userId};
		}
		try {
			cursor = database.query("VideoAttent", CONTENT_COLUMNS, key, args, null, null, "_id");
			while (cursor.moveToNext()) {
				// only the content column is queried
				byte[] bits = cursor.getBlob(0);
				VideoAttentItem videoAttentItem = new VideoAttentItem();
				JceInputStream inputStream = new JceInputStream(bits);
				inputStream.setServerEncoding("UTF-8");
				videoAttentItem.readFrom(inputStream);
				// Entries already present in items are kept unless a loaded row has the same
				// attentKey.
				items.put(videoAttentItem.attentKey, videoAttentItem);
			}
		} finally {
			if(cursor!=null){
				// A failure while closing the cursor is swallowed, so it cannot hide an exception
				// thrown by the query loop.
				try {
					cursor.close();
				} catch (Exception e) {
				}
			}
		}
	}
	
	public void clearAll(){
		database.delete("VideoAttent", null, null);
	}
	
	/**
	 * A null userId is stored as the empty string, which makes the rows shared rows that every
	 * user's loadItems sees. One ContentValues and one argument array are reused across items:
	 * userId is set once, and attentKey and content are overwritten on each pass.
	 */
	public void saveItems(String userId, List<VideoAttentItem> videoAttentItems) {
		if(userId==null)
			userId = "";
		
		ContentValues values = new ContentValues(ALL_COLUMNS.length);
	     values.put("userId", userId);
		String ftKey = null;
		String[] ftArgs = null;
		for(int i=0, imax=videoAttentItems.size(); i<imax; ++i){
			VideoAttentItem videoAttentItem = videoAttentItems.get(i);
			// State 0 deletes by attentKey alone, so matching rows of every userId are removed.
			// Items with a state other than 0 or 1 are skipped.
			if(videoAttentItem.attentState==0){
				if (ftKey == null) {
					ftKey = "attentKey=?";
					ftArgs = new String[1];
				}
				ftArgs[0] = videoAttentItem.attentKey;
				database.delete("VideoAttent", ftKey, ftArgs);
			}else if(videoAttentItem.attentState==1){
		       // With state 1, the item is inserted, or replaces the existing row for the same
		       // userId and attentKey.
		       values.put("attentKey", videoAttentItem.attentKey);
		       values.put("content",videoAttentItem.toByteArray("UTF-8"));
				database.replace("VideoAttent", null, values);
			}
		}
	}
	
	/**
	 * Unlike saveItems alone, this first wipes the whole table, including other users' and shared
	 * rows. Only the given list survives.
	 */
	public void replaceItems(String userId, ArrayList<VideoAttentItem> videoAttentItems) {
		if(userId==null)
			userId = "";
		database.delete("VideoAttent", null, null);
		saveItems(userId, videoAttentItems);
	}

	/**
	 * Keeps the handle passed in for all later queries and reports schema version 1.
	 */
	@Override
	public int getTargetVersion(SQLiteDatabase database, String path) {
		this.database = database;
		return 1;
	}

	/**
	 * There is only one schema version, so the upgrade and downgrade hooks do nothing.
	 */
	@Override
	public void onUpgrade(String path, int oldVersion, int newVersion) {
	}

	@Override
	public void onDowngrade(String path, int oldVersion, int newVersion) {
	}
	
	
}
