package com.tencent.omgid;

import android.content.Context;

import com.tencent.omgid.bean.OmgIdEntity;
import com.tencent.omgid.bean.OmgIdEntity.OmgIdItem;
import com.tencent.omgid.event.ResultCallback;
import com.tencent.omgid.exception.ExceptionErrorCode;
import com.tencent.omgid.exception.OmgLogCallback;
import com.tencent.omgid.store.UnifiedStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Entry point of the device id SDK: keeps the app's settings, asks the server for the ids on a
 * worker thread and hands the stored ids to the app's callback.
 */
public class OMGIDSdk {
	public static String mAppId = null;
	public static volatile OmgLogCallback mOmgLogCallback = null;
	public static Properties mProperties = null;
	public static volatile OnOmgEntityDispatchCallback gDispatchCallback = null;
	private static Context mContext = null;
	private static OMGIDSdk instance = null;
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Fetches started by OmgIdManager, told the outcome by the next dispatchOmg2App.
	 */
	private static final List<ResultCallback> pendingResults = new ArrayList<ResultCallback>();

	private OMGIDSdk() {
	}

	/**
	 * The first call keeps the settings; later calls return the same object. mid, qq and wx go
	 * into the environment the request carries.
	 */
	public static synchronized OMGIDSdk getInstance(Context context, String appId, String mid, String guid, String qq, String wx) {
		if (instance == null) {
			instance = new OMGIDSdk();
			mContext = context.getApplicationContext();
			mAppId = appId;
			OmgIdManager.setMid(mid);
			OmgIdManager.setQqId(qq);
			OmgIdManager.setWxId(wx);
		}
		return instance;
	}

	public static String getAppId() {
		return mAppId != null ? mAppId : OmgIdManager.getAppId();
	}

	public static Context getContext() {
		return mContext != null ? mContext : OmgIdManager.getAppContext();
	}

	public void setOmgLogCallback(OmgLogCallback callback) {
		mOmgLogCallback = callback;
	}

	/**
	 * Stored ids are handed over at once; the server is then asked for fresh ones.
	 */
	public void initOmgId(OnOmgEntityDispatchCallback callback) {
		gDispatchCallback = callback;
		if (getOmgId() != null) {
			dispatchOmg2App(true);
		}
		executor.execute(new ServiceRunnable(mContext, ServiceRunnable.REQUEST_TYPE));
	}

	/**
	 * The stored omgid, or null before the server has given one.
	 */
	public String getOmgId() {
		OmgIdItem item = UnifiedStorage.getInstance(getContext()).readMidEntity(OmgIdEntity.TAG_TYPE_OMGID);
		return item == null ? null : item.getId();
	}

	public static void addPendingResult(ResultCallback callback) {
		synchronized (pendingResults) {
			pendingResults.add(callback);
		}
	}

	public static boolean removePendingResult(ResultCallback callback) {
		synchronized (pendingResults) {
			return pendingResults.remove(callback);
		}
	}

	static boolean hasPendingResults() {
		synchronized (pendingResults) {
			return !pendingResults.isEmpty();
		}
	}

	/**
	 * Tells the waiting fetches and the app's callback how the request ended, with the ids now
	 * stored.
	 */
	public static void dispatchOmg2App(boolean success) {
		List<ResultCallback> results;
		synchronized (pendingResults) {
			results = new ArrayList<ResultCallback>(pendingResults);
			pendingResults.clear();
		}
		for (ResultCallback result : results) {
			result.onResult(success);
		}
		OnOmgEntityDispatchCallback callback = gDispatchCallback;
		if (callback == null || getContext() == null) {
			return;
		}
		UnifiedStorage storage = UnifiedStorage.getInstance(getContext());
		OmgIdItem omgId = storage.readMidEntity(OmgIdEntity.TAG_TYPE_OMGID);
		OmgIdItem otherId = storage.readMidEntity(OmgIdEntity.TAG_TYPE_OTHERID);
		callback.onDispatchCallback(success ? ExceptionErrorCode.CODE_SUCCESS : ExceptionErrorCode.CODE_REQUEST_OMGID_EXP,
				omgId == null ? "" : omgId.getId(), otherId == null ? "" : otherId.getId());
	}
}
