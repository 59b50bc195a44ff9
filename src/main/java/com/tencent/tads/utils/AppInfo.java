/*
 * Keeps the latest Activity handed in, its Application and a foreground flag in static fields
 * shared by all three methods. updateActivity must run first with a non-null activity: it fills
 * the fields, passes the activity to Utils.initParams and starts TadManager. Until then
 * changeAppStatus logs and returns. clearActivity sends the dp3 ping once, then finishes and drops
 * the stored activity.
 */
package com.tencent.tads.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.tencent.ads.utility.Utils;
import com.tencent.tads.base.AppSwitchObserver;
import com.tencent.tads.manager.TadManager;
import com.tencent.tads.report.TadPing;

public class AppInfo
{
	private static final String TAG = "AppInfo";
	private static Activity mActivity = null;
	private static Application mApplication = null;

	public static void updateActivity(Activity activity){
		if (activity == null) {
			Log.d("TENCENT_AD_", "updateActivity: null");
			return ;
		}
		mApplication = activity.getApplication();
		mActivity = activity;
		Utils.initParams(activity);
		
		TadManager.start(true);
	}
	
	public static Application getApplication(){
		return mApplication;
	}
	
	/**
	 * Starts false, so the first changeAppStatus after updateActivity always reports a switch to
	 * foreground.
	 */
	private static boolean isFront = false;
	public static void changeAppStatus(Context mAppContext) {
		if (mApplication == null) {
			Log.d("TENCENT_AD_" + TAG, "changeAppStatus: application instance is null");
			return;
		}
		// Background is reported only if the app was marked front and the observer now says it is
		// not; a call while front and still in the foreground does nothing, and any call while
		// marked background flips back to front.
		if (isFront && !AppSwitchObserver.isAppOnForeground(mApplication.getBaseContext())) {
			isFront = false;
			Log.d("TENCENT_AD_" + TAG, "enter background");
			AppSwitchObserver.onSwitchBackground(mAppContext);
		} else if (!isFront){
			isFront = true;
			Log.d("TENCENT_AD_" + TAG, "enter foreground");
			AppSwitchObserver.onSwitchFront(mAppContext);
		}
		
	}
	
	public static void clearActivity(){
		TadPing.dp3Once();
		// An activity that is already finishing is not finished again, but the reference is
		// cleared either way.
		if (mActivity != null && !mActivity.isFinishing()) {
			mActivity.finish();
		}
		mActivity = null;
	}

}
