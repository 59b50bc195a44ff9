/*
 * Declares the services the ad views expect the host app to provide: login status and login panel,
 * URI handling, store links, sharing, permission checks, QR scanning, building a URI from a vid,
 * and a loading indicator. Asynchronous results come back through the AdServiceListener passed in.
 */
package com.tencent.ads.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public interface AdServiceHandler {
	public String getLoginStatus();
	
	public boolean handleIntentUri(Context context, String uri);

	public void gotoGooglePlay(Activity activity, String appUrl);

	public void showSharePanel(Activity activity, String title, String desc,
			String linkUrl, String imgUrl, boolean show, AdServiceListener listener);

	public void showLoginPanel(Activity activity, String title, String desc);

	public boolean checkPermission(Context context, String permission);

	public void requestPermission(Activity activity, String permission, AdServiceListener listener);

	public void shareToWXTimeLine(Activity activity, String title, String desc,
			String imgUrl, String linkUrl, AdServiceListener listener);

	public void shareToWXFriend(Activity activity, String title, String desc,
			String imgUrl, String linkUrl, AdServiceListener listener);

	public void registerLoginStatusListener(AdServiceListener listener);

	public void unregisterLoginStatusListener(AdServiceListener listener);

	/**
	 * Returns an untyped Object, so callers must know what type each key yields.
	 */
	public Object getExtendInfo(String key);

	public LoadingService generateAdLoadingService();
	
	public void scanQRCode(Activity activity, AdServiceListener listener);
	
	public String createUriFromVid(String vid);

	public enum Data {
		action,
		scanUri,
	}

	/**
	 * Supplies a loading view plus start and stop calls, and is obtained through
	 * generateAdLoadingService.
	 */
	public interface LoadingService {
		public View getLoadingView(Context context);

		public void startLoading();

		public void stopLoading();

	}
}
