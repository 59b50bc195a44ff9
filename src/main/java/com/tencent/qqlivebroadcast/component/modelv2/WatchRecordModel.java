/*
 * Holds the signed-in user's watch history in memory, mirrors it in a local store and syncs it
 * with a server. Records live in two maps guarded by the recordsById monitor: one keyed by a
 * normalized lid/cid/vid or pid key, the other by the server recordId. Local additions and
 * deletions update memory at once, are written to the store on TaskExecutor and are sent through
 * the shared command task queue. Uploads go out immediately or via a delayed main-looper message.
 * A server list fetch pages through results, then reloads the maps from the store. Listener
 * notifications are always posted to the main looper. Login resets the data version and refetches;
 * logout clears memory and the store.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.LoginManager;
import com.tencent.common.account.LoginStateListener;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.common.util.TaskExecutor;
import com.tencent.qqlivebroadcast.component.manager.CommandTaskQueue;
import com.tencent.qqlivebroadcast.component.manager.EmptyTaskListener;
import com.tencent.qqlivebroadcast.component.manager.TaskInfo;
import com.tencent.qqlivebroadcast.component.manager.TaskQueueManager;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Poster;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.WatchRecord;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.WatchRecordDeleteRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.WatchRecordListRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.WatchRecordListResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.WatchRecordUploadRequest;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;
import com.tencent.qqlivebroadcast.util.ListenerManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：观看历史
 */
public class WatchRecordModel implements LoginStateListener,JceResultCallback,Runnable{

	/**
	 * volatile is required for the double-checked locking in getInstance, so other threads never
	 * see a partly constructed instance.
	 */
	private static volatile WatchRecordModel instance;//单例模式
	
	public static WatchRecordModel getInstance() {
		if(instance==null){
			synchronized(WatchRecordModel.class){
				if(instance==null){
					instance = new WatchRecordModel();
				}
			}
		}
		return instance;
	}
	
	/**
	 * This map's monitor also guards recordsByKey and upload scheduling. Records without a
	 * recordId appear only in recordsByKey.
	 */
	private final HashMap<String,WatchRecord> recordsById = new HashMap<String,WatchRecord>();  //根据recordid 查找历史记录 
	/**
	 * LinkedHashMap keeps the order in which cache.loadWatchRecords or uploadWatchRecord inserted
	 * entries. getRecords re-sorts by uiDate anyway.
	 */
	private final HashMap<String,WatchRecord> recordsByKey = new LinkedHashMap<String,WatchRecord>();  //通过key 得到历史记录
	/**
	 * Guarded by its own monitor. It is filled from the store at most once per login, tracked by
	 * cacheLoaded.
	 */
	private final Map<String, String> extraInfos = new HashMap<String, String>(); //额外信息
	private boolean dirty;	//脏数据 值发生改变 标识
	private boolean cacheLoaded;
	/**
	 * Sent with every list request and persisted in preferences. It is reset to 0 on login and
	 * logout, and replaced by the server's value after the last page.
	 */
	private long dataVersion;//协议 版本信息 
	
	/**
	 * Measured in SystemClock.uptimeMillis. Delayed uploads are scheduled five minutes after it.
	 */
	private volatile long lastUploadTime;//上次上传时间
	private final EmptyTaskListener taskListener = new UploadTaskListener(this);
	/**
	 * Key of the latest upload task in the queue, or null. UploadTaskListener only acts on the
	 * result whose token equals this.
	 */
	volatile String uploadTaskId;
	static final int MSG_ID_UPLOAD_WATCH_HISTORY = 20151208;//标识消息
	private Handler.Callback handlerCallback = new ScheduledUploadCallback(this);
	/**
	 * Bound to the main looper, so both scheduled uploads and listener notifications run on the
	 * main thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper(),handlerCallback);
	
	final WatchRecordStore cache = new WatchRecordStore();
	ListenerManager<ResultCallback> listeners = new ListenerManager<ResultCallback>();
	private CommandTaskQueue taskQueue =TaskQueueManager.getCommonTaskQueue();
	private static final String DATA_VERSION_PREF_KEY = "WatchRecordModel_LastDataVersion";
	
	/**
	 * The constructor registers the queue listener, reads the persisted data version and runs the
	 * one-time legacy import. Finally it adopts any upload request still in the queue, so that its
	 * result is recognized as the latest.
	 */
	private WatchRecordModel(){
		taskQueue.registerListener("WatchRecordModel", taskListener);
		registerLoginListener4();
		dataVersion = PreferenceUtil.getPreferences().getLong(DATA_VERSION_PREF_KEY, 0l);
		
		importLegacyHistory();//导入旧版播放历史记录
				
		restoreUploadTask();
	}
	
	/**
	 * When several upload requests are queued, the last one in the returned list wins. If none is
	 * found, uploadTaskId is left unchanged.
	 */
	final void restoreUploadTask(){
		String id = null;
		{
			List<TaskInfo> infos = taskQueue.getTasksOf("WatchRecordModel");
			for(int i=0, imax=infos.size(); i<imax; ++i){
				TaskInfo info = infos.get(i);
				if(info.request instanceof WatchRecordUploadRequest){
					id = info.key;
				}
			}
		}
		if(!TextUtils.isEmpty(id)){
			uploadTaskId = id;
		}
	}
	
	/**
	 * Queues run() on TaskExecutor, which loads extras if needed, reloads from the store and
	 * requests a fresh server list.
	 */
	public void refreshOnResume(){
	    registerTicker();
	}
	
	// 注册登录监听，登录时获取最新观看历史
	private void registerLoginListener4() {
		LoginManager.getInstance().addLoginStateListener(this);
		Logger.logInfo("WatchRecordModel", String.format("registerLoginListener(userId=%s)", LoginManager.getInstance().getInnerUserId()));
	}
	@Override
	public void onLoginAuthFinish(int mask, String errorCode) {
	}
	@Override
	public void onLoginFinish(int mask, String errorCode) {
		if (mask == 0) {
			onLogin();
		}
	}
	@Override
	public void onLogoutFinish(int mask, String errorCode) {
		if(mask == 0){
			onLogout();
		}
	}
	@Override
	public void onLoginCancel(int mask) {
	}
	//将旧数据库中的历史记录导入一次
	private void importLegacyHistory() {
		final SharedPreferences pref = PreferenceUtil.getPreferences();
		if(pref.getBoolean("WatchHistoryImported", false))
			return;
		
		List<HistoryItem> items = null;
		try {
			HistoryDbHelper helper = new HistoryDbHelper(); 
			try {
				items = helper.getHistoryList();
			} finally {
				helper.close();
			}
		} catch (Exception e) {
			Logger.logError("WatchRecordModel", e);
		}
		if(items!=null){
			ArrayList<WatchRecord> records = new ArrayList<WatchRecord>(items.size());
			// Walks the old list from its end to its start. Entries without an episodeId are
			// dropped.
			for(int i=items.size()-1; i>=0; --i){
				HistoryItem item = items.get(i);
				if(TextUtils.isEmpty(item.episodeId)){
					continue;//过滤无vid 的 历史记录
				}
				String title;
				String subTitle;
				// Without a video title, the episode title becomes the first line and the subtitle
				// is empty. Otherwise the video title leads and the episode title is the second
				// line.
				if(TextUtils.isEmpty(item.videoTitle)){
					title = item.episodeTitle;
					subTitle = "";
				}else{
					title = item.videoTitle;
					subTitle = item.episodeTitle;
				}
				Poster poster = new Poster();
				poster.firstLine = title;
				poster.secondLine = subTitle;
				poster.markLabelList = new ArrayList<>();
				poster.imageUrl = item.imageUrl;
				poster.playCount = 0;
				poster.action = buildAction(item);
				records.add(new WatchRecord("", "", item.recordId, item.episodeId, poster, item.watched / 1000,
						(int)(item.updateTime / 1000L), item.shortVideo, item.playFrom, "", "", "", false, 0, "", 0, 0));
			}
			cache.saveWatchRecords(records);
		}
		pref.edit().putBoolean("WatchHistoryImported", true).apply();
	}

	private Action buildAction(HistoryItem item) {
		Action action = new Action();
		StringBuilder url = new StringBuilder();
		if(!TextUtils.isEmpty(item.wxid)){
		}
		action.url = url.toString();
		return action;
	}
	
	/**
	 * Receives only list requests; an empty pageContext marks the first page. That first page
	 * drops from the store every in-memory record that already has a server recordId, keeping
	 * local-only ones, and triggers an immediate upload. Each page is then saved. When no further
	 * page is needed, the server's data version is persisted and memory is reloaded. resp.errCode
	 * 100 leaves the store untouched but still uploads and reports 0; any other failure is
	 * reported with its code.
	 */
	@Override
	public void onJceResult(int nRequestId, int nErrCode, JceStruct jceReq,
			JceStruct jceRsp) {
		WatchRecordListRequest req = (WatchRecordListRequest) jceReq;
		WatchRecordListResponse resp = (WatchRecordListResponse) jceRsp;
		Logger.logInfo("WatchRecordModel", new StringBuilder().append("onProtocoRequestFinish(req.pageContext=")
				.append(req.pageContext).append(") errCode=").append(nErrCode)
				.append("+ resp.errCode=")
				.append(resp != null ? resp.errCode : -1).append(" list.size=")
				.append(resp != null && resp.recordList != null? resp.recordList.size() : -1)
				.append(" pageContext=")
				.append(resp != null ? resp.pageContext : null)
				.append(" hasNextPage=")
				.append(resp != null && resp.hasNextPage).append(" my.dataVerson=")
				.append(dataVersion).append(" resp.dataVersion=")
				.append(resp != null ? resp.dataVersion : -1l).toString());
		if(nErrCode == 0 && resp != null) {
			if(resp.errCode == 0) {
				if(TextUtils.isEmpty(req.pageContext)) {
					ArrayList<String> keys = new ArrayList<String>();
					ArrayList<WatchRecord> list;
					// A snapshot is taken under the lock, so the loop below does not iterate the
					// live map while other threads change it.
					synchronized (recordsById) {
						list = new ArrayList<WatchRecord>(recordsByKey.values());
					}
					for(WatchRecord rec : list) {
						if(TextUtils.isEmpty(rec.recordId))
							continue;
						keys.add(buildRecordKey(rec));
					}
					cache.deleteWatchRecords(keys, false);
					scheduleUpload(true);
				}
				
				cache.saveWatchRecords(resp.recordList);

				// Requiring a context different from the request's stops the same page from being
				// requested over and over. The next page carries the unchanged dataVersion.
				if(resp.hasNextPage && !TextUtils.isEmpty(resp.pageContext) && !resp.pageContext.equals(req.pageContext)) {
					int serial = RequestIdGenerator.nextId();
					ProtocolManager2.getInstance().send(serial, new WatchRecordListRequest(resp.pageContext, dataVersion), this);//如果还有记录 继续向下获取
				} else {
					saveDataVersion(resp.dataVersion);
					reloadFromCache();
				}
			} else if(resp.errCode == 100) {
				scheduleUpload(true);
				notifyListeners(0);
			}else{
				notifyListeners(resp.errCode);
			}
		} else {
			notifyListeners(nErrCode);
		}
	}
	
	/**
	 * Loads extras once per login, then reloads records and sends the first-page request while
	 * holding the records lock. reloadFromCache takes the same monitor again, which Java allows
	 * because the monitor is reentrant.
	 */
	@Override
	public void run() {
			synchronized (extraInfos) {
				if(!cacheLoaded) {
					cache.loadCidxVidMap(extraInfos);
					cacheLoaded = true;
				}
			}
			synchronized (recordsById) {
				reloadFromCache();
				requestRecordList();
			}
	}
	
	//从本地缓存获取历史记录
	final void reloadFromCache() {
		synchronized (recordsById) {//大括号内是同步的 可以理解为互斥变量
			recordsById.clear();
			recordsByKey.clear();
			cache.loadWatchRecords(recordsByKey);
			for(String key : recordsByKey.keySet()){
				WatchRecord rec = recordsByKey.get(key);
				if(TextUtils.isEmpty(rec.recordId))
					continue;
				recordsById.put(rec.recordId, rec);
			}
		}
		notifyListeners(0);
	}
	
	private void registerTicker() {
		TaskExecutor.getInstance().execute(this);
	}
	
	//从服务器请求历史记录列表
	public void requestRecordList() {
		int serial = RequestIdGenerator.nextId();
		ProtocolManager2.getInstance().send(serial, new WatchRecordListRequest("", dataVersion), this);
	}
	
	/**
	 * Posting rather than calling directly means listeners run on the main thread whatever thread
	 * reports the result.
	 */
	void notifyListeners(int errCode) {
		handler.post(new NotifyListenersTask(this, errCode));
	}

	/**
	 * The data version is zeroed before the refetch, so the first request after login carries 0.
	 */
	public void onLogin() {
		saveDataVersion(0);
		registerTicker();
	}
	
	/**
	 * Clearing uploadTaskId makes UploadTaskListener ignore the result of any upload still in
	 * flight. Memory is cleared synchronously, while the store is cleared later on TaskExecutor.
	 */
	public void onLogout(){
		uploadTaskId = null;
		TaskExecutor.getInstance().execute(new ClearCacheTask(this));
		
		synchronized(recordsById){
			recordsById.clear();
			recordsByKey.clear();
		}
		synchronized (extraInfos) {
			extraInfos.clear();
			cacheLoaded = false;
		}
		saveDataVersion(0);
	}
	
	static String buildRecordKey(WatchRecord record) {
		return buildKey(record.lid, record.cid, record.vid, record.pid);
	}
	
	/**
	 * A non-empty pid yields "pid=<pid>". Otherwise nulls become empty, and only the first
	 * non-empty of cid, lid and vid is kept. For example, lid "l1", cid "", vid "v1" gives
	 * "lid=l1&cid=&vid=". Adding cid "c1" gives "lid=&cid=c1&vid=".
	 */
	private static String buildKey(String lid, String cid, String vid, String pid) {
		if(TextUtils.isEmpty(pid)){
			if(lid==null) lid = "";
			if(cid==null) cid = "";
			if(vid==null) vid = "";
			if(cid.length()>0){
				lid = "";
				vid = "";
			}else if(lid.length()>0){
				vid = "";
			}
			return String.format("lid=%s&cid=%s&vid=%s", lid, cid, vid);
		}else{
			return String.format("pid=%s", pid);
		}
	}
	
	//根据key 获取信息
	public String getExtra(String key) {
		synchronized (extraInfos) {
			return extraInfos.get(key);
		}
	}
	
	//设置额外信息
	public void putExtra(String key, String value) {
		if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
			synchronized (extraInfos) {
				extraInfos.put(key, value);
			}
			TaskExecutor.getInstance().execute(new SaveExtraTask(this, key, value));
		}
	}
	
	/**
	 * With all true, no ids or keys are built: the request carries a null id list plus the all
	 * flag, and both maps are cleared. Otherwise recs must be non-null. Only records with a
	 * recordId contribute ids, but every record contributes its key. UploadTaskListener does not
	 * act on the delete request's result, because it only handles upload requests.
	 */
	public void deleteRecords(ArrayList<WatchRecord> recs, boolean all) {
		ArrayList<String> ids = null;
		ArrayList<String> keys = null;
		if(!all){
			ids = new ArrayList<String>(recs.size());
			keys = new ArrayList<String>(recs.size());
			for(WatchRecord rec : recs) {
				if(!TextUtils.isEmpty(rec.recordId))
					ids.add(rec.recordId);
				keys.add(buildRecordKey(rec));
			}
		}
		WatchRecordDeleteRequest req = new WatchRecordDeleteRequest(ids, all);
		synchronized (recordsById) {
			if(all) {
				recordsById.clear();
				recordsByKey.clear();
			} else {
				for(String id : ids)
					recordsById.remove(id);
				for(String key: keys)
					recordsByKey.remove(key);
			}
		}
		TaskExecutor.getInstance().execute(new DeleteRecordsTask(this, keys, all));
		sendRequest(req);
	}
	 
	public void uploadWatchRecord(WatchRecord rec) {   //前端上传历史记录
		if(rec==null){
			return;
		}
		Logger.logInfo("WatchRecordModel","uploadWatchRecord" + rec.toString());
		// Records need at least one id. Records of type 1 with strTime between 0 and 5 are
		// ignored: for example, strTime 3 is skipped and strTime 10 is kept.
		if(hasAnyId(rec) && (rec.recordType!=1 || rec.strTime<0 ||rec.strTime>5)) {
			dirty = true;
			// uiDate is set in seconds; getRecords sorts on it.
			rec.uiDate = (int)(System.currentTimeMillis()/1000);
			String key = buildRecordKey(rec);///存储 key   lid cid vid 的组成
			synchronized (recordsById) {
				// Replaces any record with the same key. Clearing recordId, and dropping the old
				// recordId mapping, marks the record as pending for uploadNow2.
				recordsByKey.put(key, rec);//添加到历史信息中去
				recordsById.remove(rec.recordId);
				rec.recordId = "";
			}
			ArrayList<WatchRecord> list = new ArrayList<WatchRecord>(1);
			list.add(rec);
			TaskExecutor.getInstance().execute(new AddRecordsTask(this, list));
			// The upload is delayed so that several quick updates share one upload.
			scheduleUpload(false);
		}
	}
	
	static boolean hasAnyId(WatchRecord rec) {
		return !TextUtils.isEmpty(rec.cid) || !TextUtils.isEmpty(rec.vid)
				|| !TextUtils.isEmpty(rec.pid) || !TextUtils.isEmpty(rec.lid);
	}
	
	//马上上传
	void uploadNow2() {
		ArrayList<WatchRecord> uploads = null;
		synchronized (recordsById) {
			handler.removeMessages(MSG_ID_UPLOAD_WATCH_HISTORY);
			int imax = recordsByKey.size();
			if(imax>0){
				uploads = new ArrayList<WatchRecord>();
				for(WatchRecord rec : recordsByKey.values()) {
				  if(TextUtils.isEmpty(rec.recordId) &&  hasAnyId(rec))     //提交没有recordId的记录 直接通过lid cid vid 等组成的key标识
						uploads.add(rec);
				}
				if(uploads.size()>0){
					if(taskQueue.cancelRequest2(uploadTaskId)!=0){
						lastUploadTime = SystemClock.uptimeMillis();
						uploadTaskId = sendRequest(new WatchRecordUploadRequest(uploads));
					}
				}
			}
		}
		Logger.logInfo("WatchRecordModel", String.format("uploadNow() records.size=%d", uploads!=null? uploads.size() : -1));
	}

	/**
	 * A delayed upload is only added when none is pending. It fires at lastUploadTime plus 5
	 * minutes in uptime. For example, a last upload at 1,000,000 ms fires at 1,300,000 ms. If that
	 * moment has already passed, or no upload has happened yet (0), the message is delivered right
	 * away.
	 */
	public void scheduleUpload(boolean uploadNow) {
		if(uploadNow){
			uploadNow2();
		}else{
			synchronized (recordsById) {
				if(!handler.hasMessages(MSG_ID_UPLOAD_WATCH_HISTORY)){//不在上传消息队列中时才加入
					long time = lastUploadTime + DateUtils.MINUTE_IN_MILLIS*5;
					handler.sendEmptyMessageAtTime(MSG_ID_UPLOAD_WATCH_HISTORY, time);
				}
			}
		}
	}
	
	/**
	 * Updates memory and preferences together, so the next model instance starts from the same
	 * version.
	 */
	private void saveDataVersion(long dataVersion) {
		this.dataVersion = dataVersion;
		PreferenceUtil.getPreferences().edit().putLong(DATA_VERSION_PREF_KEY, dataVersion).apply();
	}
	
	/**
	 * Every request is queued under the "WatchRecordModel" group, which is where restoreUploadTask
	 * and the registered listener look. It returns the queue's task key.
	 */
	private String sendRequest(JceStruct jce) {
		return taskQueue.sendRequest2("WatchRecordModel", null, jce, null, null);
	}

	//通过lid cid vid pid 组成的key 得到 历史记录
	public WatchRecord getRecord(String lid, String cid, String vid, String pid) {
		synchronized (recordsById) {
			return recordsByKey.get(buildKey(lid, cid, vid, pid));
		}
	}
	
	/**
	 * Works on a snapshot, so callers may keep or change the list. It removes nulls and type-1
	 * records with strTime in [0, 30) that lack a pid: strTime 20 is hidden and strTime 40 is
	 * shown. It then sorts newest first.
	 */
	public  List<WatchRecord> getRecords() {
		ArrayList<WatchRecord> list;
		synchronized (recordsById) {
			list = new ArrayList<WatchRecord>(recordsByKey.values());
		}
		for (Iterator<WatchRecord> iterator = list.iterator(); iterator.hasNext();) {
			WatchRecord rec = iterator.next();
			if(rec==null || rec.recordType==1  &&  (rec.strTime>=0 && rec.strTime<30)
					&& TextUtils.isEmpty(rec.pid)){
				iterator.remove();
			}
		}
		Collections.sort(list, new RecordUiDateComparator(this));
		return list;
	}
	
	/**
	 * Registered listeners are called on the main thread with a state code each time
	 * notifyListeners runs.
	 */
	public void addListener(ResultCallback call_back) {
		listeners.register(call_back);
	}
	
	public void removeListener(ResultCallback call_back) {
		listeners.unregister(call_back);
	}
}
