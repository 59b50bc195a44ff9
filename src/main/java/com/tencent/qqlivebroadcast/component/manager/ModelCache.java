/*
 * Keeps page load states in a process-wide cache keyed by page key, with a strong map for recent
 * entries and a weak-reference map for demoted ones. put stamps each entry and, when HARD_TIMEOUT
 * has passed since the last trim, trims the strong map to 50 unloaded entries by moving the least
 * recently used to weak references. get checks the strong map first, then promotes a still-live
 * weak entry back. get, put and the timed trim all lock on the singleton instance.
 */
package com.tencent.qqlivebroadcast.component.manager;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qqlivebroadcast.component.model.pagination.PageLoadState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

public class ModelCache implements ReleasableListener {
	/**
	 * Created lazily by getInstance and also used as the lock in get, put and trimIfDue.
	 */
	static ModelCache instance;
	private ConcurrentHashMap<String, PageLoadState> itemCache = null;
	private ConcurrentHashMap<String, WeakReference<PageLoadState>> weakItemCache = null;
	private long lastTrimTime;
	/**
	 * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
	 */
	static final long HARD_TIMEOUT = 5 * 60 * 1000;

	public static synchronized ModelCache getInstance() {
		if (instance == null) {
			instance = new ModelCache();
		}

		return instance;
	}

	/**
	 * Bound to the main looper, so runnables posted from onRelease run on the main thread whatever
	 * thread called it.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	private ModelCache() {
		lastTrimTime = System.currentTimeMillis();
		itemCache = new ConcurrentHashMap<String, PageLoadState>();
		weakItemCache = new ConcurrentHashMap<String, WeakReference<PageLoadState>>();
		// Told when memory runs low (see BitmapUtil), and trims itself in onRelease.
		ReleaseListenerRegistry.getInstance().addListener(this);
	}

	public PageLoadState get(String key) {
		synchronized (instance) {
			if (key == null) {
				return null;
			}
			PageLoadState item = itemCache.get(key);

			// fall back to the weakly held entries and promote a live one back into the cache
			if (item == null) {
				WeakReference<PageLoadState> ref = weakItemCache.get(key);
				if (ref != null) {
					item = ref.get();
					if (item != null) {
						itemCache.put(key, item);
					}
					// The weak entry is dropped whether it was promoted or already cleared, so a
					// promoted key does not also linger in the weak map.
					weakItemCache.remove(key);
				}
			}

			if (item != null) {
				// A hit counts as an access and moves the entry toward the front of the next
				// trim's sort.
				item.timestamp = System.currentTimeMillis();
			}
			return item;
		}
	}

	public void put(String id, PageLoadState item) {
		synchronized (instance) {
			if ((id == null) || (item == null))
				return;

			item.timestamp = System.currentTimeMillis();
			// trim removes entries by pageKey, so it must equal the map key.
			item.pageKey = id;

			itemCache.put(id, item);
		}
		// Runs after the lock is released; trimIfDue takes the lock again itself.
		trimIfDue();
	}

	private void trimIfDue() {
		synchronized (instance) {
			long currentTime = System.currentTimeMillis();

			// Example: if the last trim was at time t, a put at t + 299999 ms does nothing, and a
			// put at t + 300000 ms trims.
			if (currentTime - lastTrimTime >= HARD_TIMEOUT) {
				trim(50);
				lastTrimTime = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Loaded entries are never demoted. The sort puts the newest timestamps first. With cacheSize
	 * 50 and 70 unloaded entries, the 20 least recently used move to weakItemCache.
	 */
	void trim(int cacheSize) {
		if (itemCache.size() > cacheSize) {
			ArrayList validItems = new ArrayList();

			// collect the entries that may be moved to weak references
			for (String id : itemCache.keySet()) {
				PageLoadState item = itemCache.get(id);
				if (!item.loaded) {
					validItems.add(item);
				}
			}

			if (validItems.size() <= cacheSize) {
				return;
			}
			Collections.sort(validItems, new LastAccessComparator(this));
			// Cleared weak references are purged before the new ones are added.
			removeClearedRefs();
			for (int i = cacheSize; i < validItems.size(); ++i) {
				PageLoadState item = (PageLoadState) validItems.get(i);
				WeakReference wr = new WeakReference<PageLoadState>(item);
				itemCache.remove(item.pageKey);
				weakItemCache.put(item.pageKey, wr);
			}
		}
	}

	private void removeClearedRefs() {
		// ConcurrentHashMap allows removal while its key set is iterated, without
		// ConcurrentModificationException.
		for (String id : weakItemCache.keySet()) {
			WeakReference ref = weakItemCache.get(id);
			if ((ref != null) && (ref.get() == null))
				weakItemCache.remove(id);
		}
	}

	@Override
	public void onRelease() {
		TaskQueueRunnable runnable = new TaskQueueRunnable(this);
		handler.post(runnable);
	}

}
