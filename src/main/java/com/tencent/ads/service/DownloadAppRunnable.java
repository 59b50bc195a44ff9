/*
 * Hands a download bundle to TMAssistantBase on its own thread: it prepares a Looper, initializes
 * the bridge with the context, starts it with the bundle and logs the result.
 */
package com.tencent.ads.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.ads.utility.SLog;

/**
 * 
 * @description 
 * 独立线程来调用SDK
 */
public class DownloadAppRunnable implements Runnable {
	Bundle mBundle;
	Context mContext;

	public DownloadAppRunnable(Bundle bundle, Context context) {
		mBundle = bundle;
		mContext = context;
	}

	/**
	 * Looper.prepare throws if the running thread already has a Looper, so this must run on a
	 * fresh thread, not the main one.
	 */
	@Override
	public void run() {
		//common
		Looper.prepare();

		//init
		TMAssistantBase.getInstance().init(mContext);

		//start
		boolean isCalled = TMAssistantBase.getInstance().start(mBundle);
		// The start result is only logged.
		if (isCalled) {
			// True means TMAssistantBase found a store and opened the package's page.
			SLog.v("AdDownloader", "call qqdownloader detail page");
		}
		else {
			SLog.v("AdDownloader", "call qqdownloader h5 page");

		}
	}
}
