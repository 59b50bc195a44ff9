/*
 * Singleton that keeps the upload tasks and decides which ones run. Tasks are loaded from the
 * database on creation and after each login. onTasksLoaded indexes them by taskKey and posts
 * LoadTasksRunnable, which fills taskQueue, sets dataLoaded and schedules. scheduleTasks binds the
 * upload service and hands waiting tasks to it, at most maxConcurrent at a time as counted in
 * runningCount. A task started before the service is bound is flagged and started on a later pass.
 * Native events are also posted to the handler.
 */
package com.tencent.qqlivebroadcast.member.upload;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.LoginStateListener;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.common.util.FileUtils;
import com.tencent.common.util.NetworkUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.litepal.operator.UploadTaskOperator;
import com.tencent.qqlivebroadcast.component.litepal.operator.UploadTaskQueryCallback;
import com.tencent.qqlivebroadcast.component.protocol.vvideo.VideoInfoJce;
import com.tencent.qqlivebroadcast.component.db.UploadTaskBatcher;
import com.tencent.qqlivebroadcast.component.db.UploadTaskStore;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * 上传的主控逻辑，提供各个业务使用的接口。
 */
public class UploadManager implements LoginStateListener, UploadTaskQueryCallback, UploadEventCallback {
	static final String TAG = "UploadModel";

	private static final int MAX_CONCURRENT_COUNT = 2; // 最多支持2个任务同时上传
	int maxConcurrent = MAX_CONCURRENT_COUNT;
	/**
	 * Counts the tasks started by scheduleTasks that hold a concurrency slot, marked by
	 * isOwnUploadingCount. deleteTasks gives a slot back and clamps the count to 0 through 2.
	 */
	int runningCount = 0;
	/**
	 * True while a bind request is pending, so bindUploadService does not bind twice. It is
	 * cleared on connect, on disconnect, after a failed bind and by the unbind in scheduleTasks.
	 */
	boolean binding = false;

	private Context context;
	private Handler handler;

	private static volatile UploadManager instance; // 单例模式
	private HashMap<String, UploadTask> tasksById = new HashMap<String, UploadTask>();
	LinkedList<UploadTask> taskQueue = new LinkedList<UploadTask>();
	/**
	 * Tasks by pid. rebuildKeyIndex skips a null or empty pid, but addTask stores whatever pid it
	 * is given.
	 */
	private HashMap<String, UploadTask> tasksByKey = new HashMap<String, UploadTask>();
	UploadListenerList listeners = new UploadListenerList();
	private UploadNative nativeUploader;

	UploadTaskOperator taskDb;           // 使用新的数据库
	UploadTaskStore legacyTaskDb;        // 仅用于升级的时候把老数据迁移到新的数据库
	UploadTaskBatcher taskStore;

	UploadQueue service;
	/**
	 * Set by LoadTasksRunnable once the queue is filled. Until then scheduleTasks returns at once,
	 * and a login clears it to force a reload.
	 */
	boolean dataLoaded = false;

	ServiceConnection serviceConnection;

	public static UploadManager getInstance(Context context) {
		if (instance == null) {
			synchronized (UploadManager.class) {
				if (instance == null) {
					instance = new UploadManager(context);
				}
			}
		}
		return instance;
	}

	/**
	 * The handler, native callback and taskDb must exist before loadFromDatabase, because its
	 * query results are indexed and posted to the handler.
	 */
	private UploadManager(Context context) {
		this.context = context;
		this.handler = new Handler();
		nativeUploader = UploadNative.GetUploadInstance();
		nativeUploader.setUploadNativeCallBack(this);
		taskDb = new UploadTaskOperator(this.context);
		taskStore = new UploadTaskBatcher(taskDb);

		legacyTaskDb = new UploadTaskStore(this.context);
		loadFromDatabase();
		LoginManager.getInstance().addLoginStateListener(this);
	}

	public void addListener(UploadTaskListener listener) {
		listeners.addListener(listener);
	}

	public void removeListener(UploadTaskListener listener) {
		listeners.removeListener(listener);
	}

    /**
     *
     * @param vid       视频id
     * @param pid       视频pid
     * @param isShowTips    是否提示流量
     */
	public UploadTask addTask(UploadParcelable parcelable, String vid, String pid, float streamRatio, boolean isShowTips) {
		Logger.logWarn(TAG, "addTask, parcelable=" + parcelable);
		UploadTask task = null;
		String filePath = parcelable.filePath;
		String taskKey = null;

		// An empty path, or one that is not an existing regular file, logs an error and returns
		// null without adding anything.
		if (filePath == null || filePath.length() <= 0) {
			Logger.logError(TAG, "UploadTask::addTask, strFilePath is empty.");
		} else {
			File file = new File(filePath);
			if (!file.exists() || !file.isFile()) {
				Logger.logError(TAG, "UploadTask::addTask, file illegal.");
			} else {
				if (!TextUtils.isEmpty(parcelable.taskKey)) {
					taskKey = parcelable.taskKey;
				} else {
					taskKey = UploadTask.createTaskKey(filePath);
				}

				// 检查一下，保证不重复
				task = getTask(taskKey, false);
				// A task with the same key is dropped from the batcher, the queue, both maps and
				// the database, so the new task replaces it rather than sitting beside it.
				if (task != null) {
					Logger.logWarn(TAG, "addTask, has already in it, so just remove it!");
					taskStore.remove(task);
					taskQueue.remove(task);
					synchronized (tasksById) {
						tasksById.remove(taskKey);
					}
					synchronized (tasksByKey) {
						tasksByKey.remove(task.pid);
					}
					taskDb.removeTasks(new UploadTask[] { task });
				}

				task = new UploadTask();
				task.taskKey = taskKey;
				task.filePath = filePath;
				task.fileName = file.getName();
				task.fileSize = file.length();
				task.pid = pid;
				task.vid = vid;
				task.streamRatio = streamRatio;
				task.title = parcelable.title;
				task.serverCreateTime = parcelable.serverCreateTime;
				task.uin = LoginManager.getInstance().getQqId();
				// addTask itself never schedules. The task only reaches the service through a
				// later scheduleTasks call, for example from stopTasks.
				task.state = 0;
				task.shotPath = parcelable.shotPath;
				task.isBadNet = isShowTips ? 1 : 0; // 当isShowTips==true时, isBadNet = 1
				task.isShowTips = isShowTips ? 1 : 0;
				task.serverDuration = parcelable.serverDuration;
				task.createFrom = parcelable.createFrom;
				task.topicValue = parcelable.topicValue;
				task.topicId = parcelable.topicId;
				task.coverPicVertical = parcelable.coverPicVertical;
				task.serverCoverPic = parcelable.coverPic;
				task.firstType = parcelable.firstType;
				task.secondType = parcelable.secondType;
				task.firstTypeId = parcelable.firstTypeId;
				task.secondTypeId = parcelable.secondTypeId;
				task.privateType = parcelable.privateType;
				task.taskSource = parcelable.taskSource;
				task.hasWriteInfo = parcelable.hasWriteInfo;
				task.description = parcelable.description;

				taskQueue.addFirst(task);
				synchronized (tasksById) {
					tasksById.put(taskKey, task);
				}
				synchronized (tasksByKey) {
					tasksByKey.put(pid, task);
				}
				taskDb.insertTaskArray(new UploadTask[] { task });

			}
		}
		return task;
	}

	/**
	 * Despite the name this (re)starts the given tasks: each one not running or finished goes
	 * back to waiting and the queue is scheduled. cancelTasks stops tasks.
	 */
	public boolean stopTasks(ArrayList<String> tasks) {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtils.showLongResource(context, R.string.network_unavailable);
			return false;
		}
		if (tasks == null || tasks.size() <= 0) {
			return false;
		}

		for (String taskKey : tasks) {
			UploadTask task = getTask(taskKey, false);
			if (task == null) {
				continue;
			}

			if (!task.isUploading() && !task.isFinished()) {
				task.state = 1;
			}

			// Tasks with an errorCode of 100000 or more also lose their native task: 100001 does,
			// 99999 does not.
			if (task.errorCode != 0 && task.errorCode >= 100 * 1000) {
				if (nativeUploader != null) {
					nativeUploader.removeNativeTask(task.taskId);
				}
			}
		}
		scheduleTasks();
		return true;
	}
	
	/**
	 * 取消上传
	 */
	public boolean cancelTasks(ArrayList<String> taskKeys) {
		if (taskKeys == null || taskKeys.size() <= 0) {
			return false;
		}
		
		for (String key : taskKeys) {
			UploadTask task = getTask(key, false);
			if (task != null && (task.isUploading() || task.isWaiting())) {
				stopTask(task);
			}
		}
		return true;
	}

	/**
	 * 删除上传任务
	 */
	public void deleteTasks(ArrayList<String> tasks) {
		if (tasks == null || tasks.size() <= 0) {
			return;
		}

		boolean freeSlot = false;
		for (String key : tasks) {
			// remove=true takes the task out of tasksById first, so a key repeated in the list
			// finds nothing the second time.
			UploadTask task = getTask(key, true);
			if (task != null) {
				// A running task that holds a slot returns it. The count is clamped to 0 through
				// MAX_CONCURRENT_COUNT, and a freed slot leads to one scheduleTasks call after the
				// loop.
				if (task.isUploading() && task.isOwnUploadingCount) {
					task.isOwnUploadingCount = false;
					runningCount--;
					runningCount = Math.min(Math.max(0, runningCount), MAX_CONCURRENT_COUNT);
					freeSlot = true;
				}

				stopTask(task);
				if (nativeUploader != null) {
					nativeUploader.removeNativeTask(task.taskId);
				}

				// Removes the first queued task with the same file path by index and breaks at
				// once, so the iterator is not used after the list changes.
				int i = 0;
				for (Iterator<UploadTask> iter = taskQueue.iterator(); iter.hasNext();) {
					UploadTask t = iter.next();
					if (t != null && t.filePath.compareTo(task.filePath) == 0) {
						taskQueue.remove(i);
						break;
					}
					i++;
				}

				synchronized (tasksByKey) {
					tasksByKey.remove(task.pid);
				}

				taskDb.removeTasks(new UploadTask[] { task });

				// Only tasks with createFrom 0 have their video and shot files deleted from disk.
				if (task.createFrom == 0) {
					FileUtils.deleteFile(task.shotPath);
					FileUtils.deleteFile(task.filePath);
				}
			}
		}
		if (freeSlot && runningCount < maxConcurrent) {
			scheduleTasks();
		}
	}

	/**
	 * Returns the live queue, not a copy, so callers see and can change the manager's state.
	 */
	public LinkedList<UploadTask> getTaskQueue() {
		return taskQueue;
	}

    /**
     * 统计任务文件的总大小
     */
    public long getTotalSize() {
        long totalSize = 0;
        if (taskQueue != null && !taskQueue.isEmpty()) {
            for (Iterator<UploadTask> iterator = taskQueue.iterator(); iterator.hasNext(); ) {
                UploadTask task = iterator.next();
                if (task != null) {
                    // Finished tasks with createFrom 0 are left out: sizes 10 and 20, with the 20
                    // finished and createFrom 0, total 10.
                    if (task.createFrom == 0 && task.isFinished()) {
                        continue;
                    }
                    totalSize += task.fileSize;
                }
            }
        }
        return totalSize;
    }

	/**
	 * 获取正在上传或等待上传的任务的ID
	 */
	public ArrayList<String> getActiveTaskIds() {
		ArrayList<String> taskIds = new ArrayList<String>();
		
		for (Iterator<UploadTask> iterator = taskQueue.iterator(); iterator.hasNext();) {
			UploadTask task = iterator.next();
			if (task == null) {
				continue;
			}
			if (task.isUploading() || task.isWaiting()) {
				taskIds.add(task.taskKey);
			}
		}
		return taskIds;
	}

	/**
	 * Reads tasksById only. With remove true the entry is taken out of that map, while taskQueue
	 * and tasksByKey are left as they are.
	 */
	public UploadTask getTask(String taskKey, boolean remove) {
		UploadTask task = null;
		synchronized (tasksById) {
			if (remove) {
				task = tasksById.remove(taskKey);
			} else {
				task = tasksById.get(taskKey);
			}
		}
		return task;
	}

    public boolean isDataLoaded() {
        return dataLoaded;
    }
	
	/**
	 * 从数据库中读取任务列表
	 */
	private void loadFromDatabase() {
		if (dataLoaded) {
			return;
		}
		taskDb.release();
		// The expiry comes from config with a default of 3 * 24 * 3600, and the same value goes to
		// the query and to deleteExpired.
		long expiredTime = AppConfig.getConfig("expiredtimeofbackup",
				3 * 24 * 3600l);
		taskDb.getTasks(expiredTime, LoginManager.getInstance().getQqId(), this);
		taskDb.deleteExpired(expiredTime);

		//-----------------------------将老数据库中数据迁移到新数据库的逻辑--------------------------
		legacyTaskDb.init();
		// The legacy table is read only while this preference is false. The preference is set
		// right after the query call, whatever the query returns.
		if (!PreferenceUtil.getBoolean("key_has_read_data_from_old_table", false)) {

			legacyTaskDb.queryTasks(expiredTime, LoginManager.getInstance().getQqId(), new LegacyTableCallback(this));

			PreferenceUtil.putBoolean("key_has_read_data_from_old_table", true);
		}
		//-----------------------------将老数据库中数据迁移到新数据库的逻辑--------------------------
	}

	private void bindUploadService() {
		// binding blocks a second bind while one is pending. The service is started before binding
		// when it is not already running.
		if (service == null && !binding) {
			binding = true;
			if (!UploadService.isRunning()) {
				Intent serviceIntent = new Intent();
				serviceIntent.setClass(context, UploadService.class);
				context.startService(serviceIntent);
			}

			if (service == null && serviceConnection == null) {
				serviceConnection = new UploadServiceConnection(this);
				Intent serviceIntent = new Intent();
				serviceIntent.setClass(context, UploadService.class);
				boolean bindResult = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
				// On a failed bind the connection and flag are cleared, so a later scheduleTasks
				// can try again.
				if (!bindResult) {
					// 绑定失败，释放资源
					serviceConnection = null;
					binding = false;
				}
			}
		}
	}

	/**
	 * 配置任务，启动上传。
	 */
	void scheduleTasks() {
		if (!dataLoaded) {
			return;
		}

		bindUploadService();
		synchronized (tasksById) {
			for (Iterator<UploadTask> iterator = taskQueue.iterator(); iterator.hasNext();) {
				UploadTask task = iterator.next();
				if (task == null) {
					continue;
				}

				// Deferred tasks are retried before the slot check and take no new slot, since
				// each was already counted when first scheduled.
				if (task.isWaitIniting) {
					task.isWaitIniting = false;
					startTask(task);
					continue;
				}

				if (runningCount >= maxConcurrent) {
					continue;
				}

				if (task != null && task.isWaiting()) {
					task.isOwnUploadingCount = true;
					runningCount++;
					startTask(task);
				}
			}
		}
		// With no task holding a slot, the service is unbound and all binding state is reset.
		if (runningCount <= 0) {
			// 解绑
			if (serviceConnection != null) {
				if (context != null) {
					context.unbindService(serviceConnection);
				}
			}
			serviceConnection = null;
			service = null;
			binding = false;
		}
	}

	/**
	 * 启动指定上传任务。
	 */
	private void startTask(UploadTask task) {
		// Without a bound service or loaded data, the task is only flagged isWaitIniting.
		// onServiceConnected calls scheduleTasks, which then starts it.
		if (service != null && isDataLoaded()) {
			if (task != null && !task.isUploading() && !task.isFinished()) {
				service.add(task);
			}
		} else {
			task.isWaitIniting = true;
		}
	}

	/**
	 * 停止一个任务。
	 */
	private void stopTask(UploadTask task) {
		if (task != null && (task.isUploading() || task.isWaiting())) {
			if (service != null) {
				service.remove(task);
			} else {
				task.stopTask2();
			}
		}
	}

	/**
	 * With dataType above 0, each task in an uploading state is reset to 1. A task whose key is
	 * already in tasksById is removed from the list, so the queue gets no duplicate.
	 */
	@Override
	public void onTasksLoaded(ArrayList<UploadTask> data, int dataType) {
		if (data != null && dataType > 0) {
			synchronized (tasksById) {
				for (Iterator<UploadTask> iterator = data.iterator(); iterator.hasNext();) {
					UploadTask task = iterator.next();
					if (task == null) {
						continue;
					}
					String key = task.taskKey;
					if (key == null) {
						continue;
					}
					if (task.isUploading()) {
						task.state = 1;
					}
					UploadTask oldTask = tasksById.get(key);
					if (oldTask != null) {
						iterator.remove();
					} else {
						tasksById.put(key, task);
					}
				}
			}
		}

		// Posted even for null data or a dataType of 0 or less, so dataLoaded still becomes true
		// and listeners are told.
		handler.post(new LoadTasksRunnable(this, data, dataType));
	}

	@Override
	public void onEvent(int taskId, int eventId, long param1, long param2, Object extra) {
		Logger.logInfo(TAG, "onEvent, taskId=" + taskId + ", eventID=" + eventId + ", param1=" + param1 + ", param2=" + param2 + ", extra=" + extra);
		// Events are handled through UploadEventRunnable on the thread whose looper the handler
		// was created on, not on the caller's thread.
		handler.post(new UploadEventRunnable(this, taskId, eventId, param1, param2, extra));
	}

	public void saveTaskState(UploadTask task, int mask) {
		this.taskStore.update(task, mask);
	}

	public void applyVideoInfo(Map<String, VideoInfoJce> infos) {
		for (Iterator<UploadTask> iterator = taskQueue.iterator(); iterator.hasNext();) {
			UploadTask task = iterator.next();
			if (task == null) {
				continue;
			}
			// Tasks are matched by vid. A duration of 0 or less keeps the current serverDuration,
			// while status and title are always replaced and saved with mask 196736.
			VideoInfoJce info = infos.get(task.vid);
			if (info != null) {
				if (info.duration > 0) {
					task.serverDuration = info.duration;
				}
				task.serverStatus = info.status;
				task.title = info.title;
				this.saveTaskState(task, 196736);
			}
			task.increaseConvertProgress();
		}
	}

	final void rebuildKeyIndex() {
		UploadTask task = null;
		synchronized (tasksByKey) {
			for (Iterator<UploadTask> iterator = taskQueue.iterator(); iterator.hasNext();) {
				task = iterator.next();
				if (task == null) {
					continue;
				}
				if (task.pid != null && task.pid.length() > 0) {
					tasksByKey.put(task.pid, task);
				}
			}
		}
	}

	public UploadTask getTaskByKey(String key) {
		synchronized (tasksByKey) {
			return tasksByKey.get(key);
		}
	}

	/**
	 * 登出结果回调
	 */
	@Override
	public void onLogoutFinish(int ret, String info) {
		// On success, running and waiting tasks are stopped before all three collections are
		// cleared. dataLoaded stays true until a login reloads.
		if (ret == 0) { // 登出成功
			for (Iterator iterator = taskQueue.iterator(); iterator.hasNext();) {
				UploadTask task = (UploadTask) iterator.next();
				if (task == null) {
					continue;
				}

				if (task.isUploading() || task.isWaiting()) {
					stopTask(task);
				}
			}
			
			synchronized (tasksById) {
				tasksById.clear();
			}
			taskQueue.clear();

			synchronized (tasksByKey) {
				tasksByKey.clear();
			}
		}
	}

	/**
	 * 登入结果回调
	 */
	@Override
	public void onLoginFinish(int ret, String info) {
		if (ret == 0) { // 登入成功
			dataLoaded = false;
			loadFromDatabase();// 从数据库中读取
		}
	}

	/**
	 * 登入取消回调
	 */
	@Override
	public void onLoginCancel(int loginType) {

	}

	/**
	 * 登入授权结果回调
	 */
	@Override
	public void onLoginAuthFinish(int ret, String info) {
		if (ret == 0) { // 授权登入成功
			dataLoaded = false;
			loadFromDatabase();
		}
	}
}
