/*
 * Java bridge to a native upload library loaded under the name "Upload", kept as one process-wide
 * instance that GetUploadInstance creates lazily. start, stop and remove are not called directly:
 * the public *NativeTask methods post a message to a private looper thread, so those three native
 * calls run one at a time and in the order they were posted. addNativeTask, prepareNativeStart and
 * the byte-count queries call native code at once on the caller's thread. Events come back through
 * onEvent, from native code or from UploadTask itself, and are passed to the single static
 * callback. UploadTask calls prepareNativeStart before startNativeTask, so server details are set
 * before the queued start runs.
 */
package com.tencent.qqlivebroadcast.member.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.CountDownLatch;

import com.tencent.qqlivebroadcast.log.Logger;

/**
 * 上传native方法类，整个上传算法均有native实现，当前java层只做递交native任务的处理
 */
public class UploadNative 
{
	/**
	 * 上传任务事件定义
	 */
	///未知的事件，保留
	static public final int EV_UPLOAD_UNKNOW = 0;
	///计算hash事件
	static public final int EV_UPLOAD_INITING = 1;
	///上传中事件
	static public final int EV_UPLOAD_UPLOADING = 2;
	///上传进度更新事件
	static public final int EV_UPLOAD_PROGRESSCHANGE = 3;
	///上传完成事件
	static public final int EV_UPLOAD_FINISHED = 4;
	///上传web请求完成事件
    static public final int EV_UPLOAD_REQUEST_FINISHED = 5;
    ///开始计算MD5事件
    static public final int EV_UPLOAD_MD5_BEGIN = 101;
    ///更新计算MD5事件
    static public final int EV_UPLOAD_MD5_PROGRESS = 102;
    ///计算MD5结束事件
    static public final int EV_UPLOAD_MD5_END = 103;
    ///开始计算SHA事件
    static public final int EV_UPLOAD_SHA_BEGIN = 201;
    ///更新计算SHA事件
    static public final int EV_UPLOAD_SHA_PROGRESS = 202;
    ///计算SHA结束事件
    static public final int EV_UPLOAD_SHA_END = 203;
	
	private final static String FILE_NAME = "UploadNative.java";
	private static final String TAG = "UploadNative";
    
    ///上传传回的错误码
    public static final int ERRORCODE_UPLOAD_SUCCESS = 0;
    /**
     * Error codes travel as param1 of EV_UPLOAD_FINISHED. UploadTask.stopTask2 sends -1 when a
     * running or waiting task is stopped.
     */
    public static final int ERRORCODE_UPLOAD_STOPED = -1;
    
    public static final int ERRORCODE_UPLOAD_UNKNOWERROR = 100000;
    /**
     * UploadTask.reportError sends UPLOADINFOLOADFAIL with the server's own error code in param2.
     * UPLOADINFOERROR is sent when an apply reply lacks server name, port, check key, pid or vid.
     */
    public static final int ERRORCODE_UPLOAD_UPLOADINFOLOADFAIL = 100001;
    public static final int ERRORCODE_UPLOAD_UPLOADINFOERROR = 100002;
    public static final int ERRORCODE_UPLOAD_FILEOPENFAILED = 100003;
    public static final int ERRORCODE_UPLOAD_LOGININFOLACK = 100004;
    public static final int ERRORCODE_UPLOAD_UPLOADFILE_CONNECTFAIL = 100005;
    public static final int ERRORCODE_UPLOAD_UPLOADFILE_SENDFAIL = 100006;
    public static final int ERRORCODE_UPLOAD_UPLOADFILE_RECVFAIL = 100007;
    
    /**
     * Static, so one listener serves every task. Setting a new one replaces the old one, and while
     * it is null events are only logged.
     */
    private static UploadEventCallback mCallBack = null;
    
    static {
        // Runs once when the class is initialized, before any instance exists to call a native
        // method. An Exception from loading is printed and initialization goes on.
        try {
			System.loadLibrary("Upload");
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Set only when the constructor throws. From then on GetUploadInstance returns null for the
     * rest of the process, and UploadTask keeps that null in nativeUploader.
     */
    private static boolean isLoadFailed = false;
    private static volatile UploadNative gInstance = null;
    /**
     * Double-checked locking. Because gInstance is volatile, a thread that sees it non-null also
     * sees a fully built instance, and so a ready mHandler.
     */
    public static UploadNative GetUploadInstance() {
    	if(isLoadFailed) {
    		return null;
    	}
    	if(gInstance == null) {
    		synchronized(UploadNative.class) {
    			if(gInstance == null) {
    				try {
    					gInstance = new UploadNative();
					} catch (Exception e) {
						gInstance = null;
						isLoadFailed = true;
						e.printStackTrace();
					}
    			}
    		}
    	}
    	return gInstance;
    }
    
    /**
     * Starts the worker thread and waits until mHandler has been assigned on that thread, after
     * Looper.prepare().
     */
    private UploadNative() {
		prepareLooper();
	}

    /**
     * Called only from handleMessage on the looper thread, never from a caller's thread.
     */
    final native int stop(int taskID);
    final native int remove(int taskID);
    final native int start(int taskID);
    
    /**
     * Returns before the native start runs. The message joins the handler's FIFO queue, so it runs
     * after any stop or remove that was posted earlier. mHandler is non-null here because the
     * constructor waited for it.
     */
    public void startNativeTask(int taskID) {
    	Logger.logInfo(TAG, "startTask, id=" + taskID);
    	Message msg = mHandler.obtainMessage();
    	msg.what = EVENT_START;
    	msg.arg1 = taskID;
    	mHandler.sendMessage(msg);
    }
    
    public void stopNativeTask(int taskID) {
    	Logger.logInfo(TAG, "stopTask, id=" + taskID);
    	Message msg = mHandler.obtainMessage();
    	msg.what = EVENT_STOP;
    	msg.arg1 = taskID;
    	mHandler.sendMessage(msg);
    }
    
    public void removeNativeTask(int taskID) {
    	Logger.logInfo(TAG, "removeTask, id=" + taskID);
    	Message msg = mHandler.obtainMessage();
    	msg.what = EVENT_REMOVE;
    	msg.arg1 = taskID;
    	mHandler.sendMessage(msg);
    }
    
    /**
     * Returns the native task ID. UploadTask stores it and passes it to every later call.
     */
    @SuppressWarnings("unused")
	private native int addTask(String filePath, long fileLen);
    @SuppressWarnings("unused")
	private native long getRealUploadBytes(int taskID);
    
    private native long getUploadedBytes(int taskID);
    /**
     * Unlike start, stop and remove, this calls native code at once on the caller's thread.
     */
    public long getNativeUploadedBytes(int taskID) {
    	Logger.logInfo(TAG, "getUploadedBytes, id=" + taskID);
    	long ret = getUploadedBytes(taskID);
    	Logger.logInfo(TAG, "getUploadedBytes, id=" + taskID + ", ret=" + ret);
    	return ret;
    }
    
    public long getNativeRealUploadBytes(int taskID) {
    	Logger.logInfo(TAG, "getNativeRealUploadBytes, id=" + taskID);
    	long ret = getRealUploadBytes(taskID);
    	Logger.logInfo(TAG, "getRealUploadBytes, id=" + taskID + ", ret=" + ret);
    	return ret;
    }
    
    private native int prepareStart(int testID, String serverName, int serverPort, String checkKey, String sha1, String md5);
    /**
     * The first argument is named testID but UploadTask passes its taskId. The native call returns
     * before startNativeTask posts the start.
     */
    public int prepareNativeStart(int testID, String serverName, int serverPort, String checkKey, String sha1, String md5) {
    	Logger.logInfo(TAG, "prepareNativeStart");
    	int ret = prepareStart(testID, serverName, serverPort, checkKey, sha1, md5);
    	// The check key is logged only as "***" or null, never in plain text.
    	Logger.logInfo(TAG, "prepareStart, testID=" + testID + ", serverName=" + serverName + ", serverPort=" + serverPort + ", checkkey=" + (checkKey != null ? "***" : null) + ", sha1=" + sha1 + ", md5=" + md5 + ", ret=" + ret);
    	return ret;
    }
    public int addNativeTask(String filePath, long filesize) {
    	int ret = addTask(filePath,filesize);
    	Logger.logWarn(TAG, "addNativeTask, filePath=" + filePath +", fileSize=" + filesize +", ret=" + ret);
    	return ret;
    }
    
    /**
     * 打印底层log
     * @param tag
     * @param tagLen
     * @param logType
     * @param funName
     * @param log
     */
    @SuppressWarnings("unused")
	private void onPrintLog(byte[] tag, int tagLen, int logType, byte[] funName, byte[] log) {
    }
    
    /**
     * 设置上传事件回调监听器
     */
    public void setUploadNativeCallBack(UploadEventCallback callback)
    {
    	// Affects events for all tasks, because the field is static.
    	mCallBack = callback;
    }
    
    /**
     * native传给java层的事件
     * @param taskID
     * @param eventID
     * @param param1
     * @param param2
     */
    public void onEvent(int taskID, int eventID, long param1, long param2) {
    	// UploadTask uses this overload to raise its own events, such as INITING, FINISHED and
    	// REQUEST_FINISHED, with no extra object.
    	onEvent(taskID, eventID, param1, param2, null);
    }
    
    /**
     * Runs on the calling thread. When UploadTask raises an event this is the thread that called
     * the task method, so the callback cannot assume one fixed thread.
     */
    public void onEvent(int taskID, int eventID, long param1, long param2, Object obj) {
    	Logger.logError(TAG, "UploadNative::onEvent, eventID=" + eventID + ", param1=" + param1 + ", param2=" + param2 + ", extra=" + obj);
    	if (null != mCallBack)
    	{
    		mCallBack.onEvent(taskID, eventID, param1, param2, obj);
    	}
    }
    
    private static final int EVENT_START = 0;
    private static final int EVENT_STOP = 1;
    private static final int EVENT_REMOVE = 2;
    /**
     * Written on the looper thread before ready.countDown(). The latch makes the write visible to
     * the constructor thread once await returns.
     */
    Handler mHandler = null;
    private void prepareLooper() {
    	final CountDownLatch ready = new CountDownLatch(1);
    	Thread thread = new Thread(new Runnable(){
			@Override
			public void run() {
                Looper.prepare();
                mHandler = new Handler(Looper.myLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                    	// A what value other than the three EVENT_ codes is ignored.
                    	switch(msg.what) {
                    	case EVENT_START:
                    		start(msg.arg1);
                    		break;
                    	case EVENT_STOP:
                    		stop(msg.arg1);
                    		break;
                    	case EVENT_REMOVE:
                    		remove(msg.arg1);
                    		break;
                    	}
                    }
                };
                // Must come after mHandler is assigned and before Looper.loop(). loop() blocks, so
                // counting down after it would leave the constructor waiting forever.
                ready.countDown();
                // Nothing in this class quits the looper, so the worker thread stays alive as long
                // as the process.
                Looper.loop();
			}
    	});
    	thread.start();
    	boolean interrupted = false;
    	// An interrupt does not end the wait, so the constructor never returns with mHandler still
    	// null.
    	while (ready.getCount() > 0) {
    		try {
    			ready.await();
    		} catch (InterruptedException e) {
    			interrupted = true;
    		}
    	}
    	if (interrupted) {
    		// Restores the interrupt status that the wait swallowed, so the caller can still see
    		// it.
    		Thread.currentThread().interrupt();
    	}
    }
}
