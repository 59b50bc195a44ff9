/*
 * Persists follow items in the VRssSubscribe SQLite table, one row per (userId, rssKey), with each
 * item serialized as a UTF-8 JCE blob. The database handle is assigned only in getTargetVersion,
 * and every other method uses it, so that callback must run before them. Loading merges rows into
 * a caller-supplied map keyed by account id. Saving applies each item's state: state 1 writes or
 * replaces a row, and state 0 deletes rows with that key.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.taf.jce.JceInputStream;
import com.tencent.qqlivebroadcast.component.db.DbUpgradeListener;
import com.tencent.qqlivebroadcast.component.db.UserVersionDatabase;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FollowItem;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class FollowItemStore implements DbUpgradeListener {

	private static final String[] COLUMNS = new String[]{
		"_id",
		"userId",
		"rssKey",
		"content"
	};

	private static final String[] CONTENT_COLUMNS = new String[] {"content"};

	/**
	 * Null until getTargetVersion assigns it.
	 */
	private SQLiteDatabase database;

	public FollowItemStore() {
		UserVersionDatabase.getInstance().checkUserVersion("VRssSubscribe", this);
	}

	@Override
	public int getTargetVersion(SQLiteDatabase database, String table) {
		this.database = database;
		return 1;
	}

	@Override
	public void onCreate(String userId) {
		database.execSQL("CREATE TABLE IF NOT EXISTS VRssSubscribe (_id INTEGER PRIMARY KEY AUTOINCREMENT,userId TEXT,rssKey TEXT,content BLOB )");

		// This unique index is what makes replace() in saveFollowItems overwrite an existing
		// (userId, rssKey) row instead of adding a duplicate.
		database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS VRssSubscribeIndex ON VRssSubscribe(userId,rssKey)");
	}

	public void clearAll() {
		database.delete("VRssSubscribe", null, null);
	}

	public void loadFollowItems(String userId, Map<String, FollowItem> outFollowItems) {
		Cursor c = null;

		String selection;
		String[] selectionArgs;
		// With no user, only anonymous rows (empty userId) are read. With a user, that user's rows
		// and anonymous rows are both read in _id order, so a later row wins in the map. Example:
		// row 5 for "u1" and anonymous row 9 share an account id, and row 9's item is the one
		// kept.
		if (userId == null || userId.length() == 0) {
			selection = "userId=''";
			selectionArgs = null;
		} else {
			selection = "userId=? OR userId=''";
			selectionArgs = new String[]{userId};
		}

		try {
			c = database.query("VRssSubscribe", CONTENT_COLUMNS, selection, selectionArgs, null, null, "_id");
			int size = 0;
			while (c.moveToNext()) {
				byte[] content = c.getBlob(0);
				FollowItem item = new FollowItem();

				JceInputStream jceInputStream = new JceInputStream(content);
				jceInputStream.setServerEncoding("UTF-8");
				item.readFrom(jceInputStream);
				outFollowItems.put(item.account.id, item);
				size++;
			}
			Logger.logInfo("ActorFollowModel", "数据库里item的size = " + size);
		} finally {
			if (c != null) {
				try {
					c.close();
				} catch (Exception exception) {
				}
			}
		}
	}

	public void saveFollowItems(String userId, List<FollowItem> followItems) {
		// A null user is stored as the empty string, the same value loadFollowItems selects as
		// anonymous.
		if (userId == null) {
			userId = "";
		}

		ContentValues values = new ContentValues(COLUMNS.length);
		values.put("userId", userId);
		int stateAddedSize = 0;
		int size = followItems.size();
		String[] deleteFollowItemsValues = null;
		String deleteCulumn = null;
		for (int i = 0; i < size; ++i) {
			FollowItem item = followItems.get(i);
			// Deletion matches rssKey alone, so a state-0 item removes that key's rows for every
			// user, not only for userId.
			if (item.account.id != null && item.state == 0) {
				if (deleteFollowItemsValues == null) {
					deleteCulumn = "rssKey=?";
					deleteFollowItemsValues = new String[1];
				}

				deleteFollowItemsValues[0] = item.account.id;
				database.delete("VRssSubscribe", deleteCulumn, deleteFollowItemsValues);
			} else if (item.account.id != null && item.state == 1) {
				// The same ContentValues is reused for every item; userId stays fixed and only
				// rssKey and content change.
				values.put("rssKey", item.account.id);
				values.put("content", item.toByteArray("UTF-8"));
				database.replace("VRssSubscribe", null, values);
				stateAddedSize++;
			}
		}

		Logger.logInfo("ActorFollowModel", String.format("load db item stateAdded Size = %d, userId = %s", stateAddedSize, userId));
	}

	public void replaceFollowItems(String userId, ArrayList<FollowItem> followItems) {
		if (userId == null) {
			userId = "";
		}

		// Wipes rows for all users before writing the new list under userId.
		database.delete("VRssSubscribe", null, null);
		saveFollowItems(userId, followItems);
	}

	@Override
	public void onUpgrade(String userId, int oldVersion, int newVersion) {
	}

	@Override
	public void onDowngrade(String userId, int oldVersion, int newVersion) {
	}
}
