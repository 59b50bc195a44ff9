/*
 * Keeps identifiers and the last request time in the app's default SharedPreferences, as the store
 * of type TYPE_STOREAGE_PERFERENCE. Values arrive already encoded by StorageInterface; write
 * decodes and parses the value only to learn its type and pick the key. Every method that touches
 * preferences locks on the instance, and checkPermission always allows access.
 */
package com.tencent.omgid.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tencent.omgid.OMGIDSdk;
import com.tencent.omgid.bean.OmgIdEntity;
import com.tencent.omgid.utils.OmgHelper;

class Perference extends StorageInterface {
	public Perference(Context context){
		super(context);

	}


	@Override
	public int getType() {
		return StorageInterface.TYPE_STOREAGE_PERFERENCE;
	}
	/**
	 * 读取omgid缓存
	 */
	@Override
	protected String read(int type) {
		synchronized (this) {
			OmgHelper.logInfo("read mid from sharedPreferences");
			String mid = null;
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			// Returns the stored encoded string, or null when the key was never written; after
			// clear it returns an empty string instead.
			mid = sp.getString(getStorageKey(type), null);
			return mid;
		}
	}

	/**
	 * 保存omgid
	 */
	@Override
	protected void write(String mid) {
		synchronized (this) {
			OmgHelper.logInfo("write mid to sharedPreferences");
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor edit = sp.edit();
			// The key depends on the item's type. An item of type 1 lands under the key that
			// appends the app id, and type 0 under the plain key.
			String plainText = OmgHelper.decode(mid);		
			OmgIdEntity.OmgIdItem mItem = OmgIdEntity.OmgIdItem.parse(plainText);
			edit.putString(getStorageKey(mItem.getType()), mid);
			// commit writes synchronously, so the value is persisted when write returns.
			edit.commit();
		}
	}

	@Override
	protected void writeLastTime(String lastTime) {
		synchronized (this) {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor edit = sp.edit();
			// One last-time entry per app id; the value is already encoded by
			// writeLastRequestTime.
			edit.putString(OMGIDSdk.mAppId + "_last_time", lastTime);
			edit.commit();
		}
	}


	@Override
	protected String readLastTime() {
		synchronized (this) {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			String lastTime = null;
			// Defaults to an empty string rather than null when nothing is stored.
			lastTime = sp.getString(OMGIDSdk.mAppId + "_last_time", "");
			return lastTime;
		}
	}
	

	@Override
	protected boolean checkPermission() {
		return true;
	}
	
	@Override
	protected void clear() {
		synchronized (this) {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor edit = sp.edit();
			// Entries are overwritten with empty strings rather than removed, so later reads get
			// an empty string, not null.
			edit.putString(getStorageKey(OmgIdEntity.TAG_TYPE_OMGID), "");
			edit.putString(getStorageKey(OmgIdEntity.TAG_TYPE_OTHERID), "");
			edit.putString(OMGIDSdk.mAppId + "_last_time", "");
			edit.commit();
		}
	}
}
