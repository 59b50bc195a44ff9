/*
 * Stores the encoded identifiers in Settings.System, as the store of type TYPE_STOREAGE_SETTING,
 * which UnifiedStorage tries first. Access is gated on the WRITE_SETTINGS permission. The last
 * request time is not kept here, so its write does nothing and its read returns null.
 */
package com.tencent.omgid.store;

import android.content.Context;
import android.provider.Settings;

import com.tencent.omgid.bean.OmgIdEntity;
import com.tencent.omgid.utils.OmgHelper;

public class SettingSystem extends StorageInterface {

	public SettingSystem(Context context) {
		super(context);
	}
	@Override
	public int getType() {
		return StorageInterface.TYPE_STOREAGE_SETTING;
	}
	

	@Override
	protected boolean checkPermission() {
		return OmgHelper.checkPermission(context,"android.permission.WRITE_SETTINGS");
	}
	
	/**
	 * 读取omgid缓存
	 */
	@Override
	protected String read(int type) {
		synchronized (this) {
			OmgHelper.logInfo("read omgid from Settings.System");
			String omgid = null;
			// Settings.System.getString returns null for a key that was never set.
			omgid = Settings.System.getString(context.getContentResolver(), getStorageKey(type));
			return omgid;
		}
	}

	/**
	 * 保存omgid
	 */
	@Override
	protected void write(String omgid) {
		synchronized (this) {
			OmgHelper.logInfo("write omgid to Settings.System");
			// As in Perference, the value is decoded and parsed only to choose the key from the
			// item's type.
			String plainText = OmgHelper.decode(omgid);		
			OmgIdEntity.OmgIdItem mItem = OmgIdEntity.OmgIdItem.parse(plainText);
			Settings.System.putString(context.getContentResolver(), getStorageKey(mItem.getType()), omgid);

		}
	}

	@Override
	protected void writeLastTime(String lastTime) {
		
	}


	@Override
	protected String readLastTime() {
		return null;
	}


	@Override
	protected void clear() {
		synchronized (this) {
			// Both identifier keys are blanked with empty strings; there is no last-time entry
			// here to clear.
			Settings.System.putString(context.getContentResolver(), getStorageKey(OmgIdEntity.TAG_TYPE_OMGID), "");
			Settings.System.putString(context.getContentResolver(), getStorageKey(OmgIdEntity.TAG_TYPE_OTHERID), "");
		}
		
	}
}
