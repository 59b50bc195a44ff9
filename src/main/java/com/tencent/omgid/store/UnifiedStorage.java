/*
 * Process-wide front for the two identifier stores, holding Settings.System at index 0 and
 * SharedPreferences at index 1. Reads walk the stores in index order and return the first valid
 * item, while writes and clears go to both stores. The last request time lives only in the
 * SharedPreferences store. The Context given to the first getInstance call is the one every later
 * call uses.
 */
package com.tencent.omgid.store;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.omgid.bean.OmgIdEntity;
import com.tencent.omgid.utils.OmgHelper;

public class UnifiedStorage {
	private static UnifiedStorage mInstance = null;
	private SparseArray<StorageInterface> mStorageSparseArray = null;
	private UnifiedStorage(Context context){
		mStorageSparseArray = new SparseArray<StorageInterface>(2);
		mStorageSparseArray.put(0, new SettingSystem(context));
		mStorageSparseArray.put(1, new Perference(context));
	}

	/**
	 * 单例类
	 */
	public static synchronized UnifiedStorage getInstance(Context context) {
		// Later calls ignore their context argument; synchronized so that concurrent first calls
		// build only one instance.
		if (mInstance == null) {
			mInstance = new UnifiedStorage(context);

		}
		return mInstance;
	}

	/**
	 * Reads one store alone, by its TYPE_STOREAGE_* key, whether or not its item is valid.
	 */
	public OmgIdEntity.OmgIdItem readMidEntity(int storeType, int type) {
		// storeType must be 0 or 1; for any other key SparseArray.get returns null and this call
		// throws a NullPointerException.
		return mStorageSparseArray.get(storeType).readMidEntity(type);
	}

	public OmgIdEntity.OmgIdItem readMidEntity(int type) {
		if (mStorageSparseArray != null && mStorageSparseArray.size() >= 0) {

			// The index is the priority, so a valid item in Settings.System wins over one in
			// SharedPreferences. Invalid items are skipped, and null comes back when neither store
			// has a valid one.
			for (int prio = 0; prio < mStorageSparseArray.size(); prio++) {
				// 按照优先级顺序读取
				StorageInterface storage = mStorageSparseArray.get(prio);
				if (storage != null) {
					OmgIdEntity.OmgIdItem mid = storage.readMidEntity(type);
					if (mid != null && mid.isMidValid()) 
						return mid;
				}
			}
		}
		return null;
	}
	

	public void clear() {
		OmgHelper.logInfo("clear mid cache");
		// Not synchronized, unlike the write methods; each store clears only if its permission
		// check passes.
		for (int k = 0; k < mStorageSparseArray.size(); k++) {
			mStorageSparseArray.get(k).doClear();
		}

	}

	/**
	 * Writes the same item to both stores, each under the key its type selects; a null item writes
	 * nothing.
	 */
	public synchronized void writeMidEntity(OmgIdEntity.OmgIdItem midItem) {
			for (int k = 0; k < mStorageSparseArray.size(); k++) {
				if (midItem != null) {
					mStorageSparseArray.get(k).writeMidEntity(midItem);
				}
			}
	}
	
	public synchronized void writeLastRequestTime(long requestTime) {
		try {
			// Index 1 is the SharedPreferences store; failures are printed rather than thrown.
			StorageInterface prefStorage = mStorageSparseArray.get(1);
			prefStorage.writeLastRequestTime(requestTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 when nothing is stored, when the decoded text is empty, or when reading or parsing
	 * throws. Example: a stored time of 1500 decodes to "1500" and returns 1500.
	 */
	public synchronized long readLastRequestTime() {
		long lastTime = 0;
		try {
			StorageInterface prefStorage = mStorageSparseArray.get(1);
			String lastTimeStr = prefStorage.readLastRequestTime();
			if (!TextUtils.isEmpty(lastTimeStr)) {
				lastTime = Long.parseLong(lastTimeStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lastTime;
	}

}
