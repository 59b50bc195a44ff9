/*
 * Base for identifier stores. Subclasses supply raw read, write, clear and last-time access plus a
 * permission check, and this class wraps them with the permission gate and OmgHelper encoding.
 * Items go out through toString, encode and write, and come back through read, decode and
 * OmgIdItem.parse. getStorageKey picks the key for each record.
 */
package com.tencent.omgid.store;

import android.content.Context;

import com.tencent.omgid.OMGIDSdk;
import com.tencent.omgid.bean.OmgIdEntity;
import com.tencent.omgid.utils.OmgHelper;

public abstract class StorageInterface {
	/**
	 * Store type codes, which are also the indexes UnifiedStorage uses: Settings.System at 0 and
	 * SharedPreferences at 1.
	 */
	public final static int TYPE_STOREAGE_SETTING = 0x00;
	public final static int TYPE_STOREAGE_PERFERENCE = 0x01;
	private static final String OTHER_STORAGE_TAG = "4kU51lpn/yhGrnX5oOksmQnkX/4Q";
	private static final String STORAGE_TAG = "4kU5z1V96TJUomD1vOU9lgj9Tw==";

	public static String getStoreageTag() {
		return OmgHelper.decode(STORAGE_TAG);
	}

	protected Context context = null;

	protected StorageInterface(Context context) {
		this.context = context;
	}

	public abstract int getType();

	protected abstract boolean checkPermission();

	protected abstract String read(int type);

	protected abstract void write(String plainText);

	protected abstract void writeLastTime(String lastTime);

	protected abstract String readLastTime();

	protected abstract void clear();

	/**
	 * Returns null without permission; otherwise returns the decoded form of whatever read
	 * returned.
	 */
	private String readMid(int type) {
		if (checkPermission()) {
			String ciphertext = read(type);
			return decrypt(ciphertext);
		}
		return null;
	}

	/**
	 * Null when nothing readable is stored; validity is not checked here, so callers use
	 * isMidValid.
	 */
	public OmgIdEntity.OmgIdItem readMidEntity(int type) {
		String midString = readMid(type);
		OmgIdEntity.OmgIdItem midItem = null;
		if (midString != null) {
			midItem = OmgIdEntity.OmgIdItem.parse(midString);
		}
		return midItem;
	}

	private void writeMid(String plainText) {
		if (checkPermission()) {
			String ciphertext = encrypt(plainText);
			write(ciphertext);
		}
	}

	/**
	 * A null item is ignored, and nothing is written without permission.
	 */
	public void writeMidEntity(OmgIdEntity.OmgIdItem midItem) {
		if (midItem != null) {
			writeMid(midItem.toString());
		}
	}

	/**
	 * Times of 0 or less are not stored; the value is kept as an encoded decimal string.
	 */
	public void writeLastRequestTime(long requestTime) {
		if (checkPermission() && requestTime > 0) {
			String plainText = String.valueOf(requestTime);
			String ciphertext = encrypt(plainText);
			writeLastTime(ciphertext);
		}
	}

	public String readLastRequestTime() {
		if (checkPermission()) {
			String ciphertext = readLastTime();
			return decrypt(ciphertext);
		}
		return null;
	}



	/**
	 * Package-private; UnifiedStorage.clear calls it for each store.
	 */
	void doClear() {
		if (checkPermission()) {
			clear();
		}
	}


	/**
	 * 加密算法
	 * */
	protected String encrypt(String plainText) {
		return OmgHelper.encode(plainText);
	}

	/**
	 * 解密算法
	 * */
	protected String decrypt(String ciphertext) {
		return OmgHelper.decode(ciphertext);
	}


	/**
	 * Type 1, which equals both TYPE_STOREAGE_PERFERENCE and TAG_TYPE_OTHERID, gets a decoded tag
	 * plus "_" and the app id. Every other type, including 0, uses the decoded STORAGE_TAG as its
	 * key.
	 */
	protected String getStorageKey(int type) {
		if (type == TYPE_STOREAGE_PERFERENCE) {
			return OmgHelper.decode(OTHER_STORAGE_TAG)
					+ "_" + OMGIDSdk.getAppId();
		}else{
			return OmgHelper.decode(STORAGE_TAG);
		}
	}
}
