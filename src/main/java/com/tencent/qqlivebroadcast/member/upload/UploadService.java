/*
 * Android service that builds a TaskRegistry queue when created. On each start command it marks
 * itself running and makes sure the UploadManager singleton exists. Each bind gets a new
 * UploadBinder.
 */
package com.tencent.qqlivebroadcast.member.upload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.qqlivebroadcast.log.Logger;

public class UploadService extends Service {

	UploadQueue queue;

	private UploadBinder binder;
	/**
	 * Static, and read through isRunning. It becomes true on the first start command and false in
	 * onDestroy; binding alone never sets it.
	 */
	private static boolean running = false;
	int  startId;

    public static boolean isRunning() {
		return running;
	}

	@Override
	public void onCreate() {
		Logger.logError("UploadService", "Service-->onCreate");
		super.onCreate();
		queue = new TaskRegistry();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.logError("UploadService", "Service-->onStartCommand");
		running = true;
		this.startId = startId;
		// The result is ignored. The call only makes sure the manager exists while the service
		// runs.
		UploadManager.getInstance(getApplicationContext());

		return START_STICKY; // 设置成START_STICKY就可以在进程被销毁的时候,系统重新启动这个service
	}

	@Override
	public void onDestroy() {
		Logger.logError("UploadService", "Service-->onDestroy");
		running = false;
		super.onDestroy();
		binder = null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		Logger.logError("UploadService", "Service-->onBind");
		// A null intent gets no binder, so that bind yields no interface.
		if (intent == null) {
			return null;
		}
		binder = new UploadBinder(this);

		return binder;
	}

}
