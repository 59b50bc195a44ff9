/*
 * Answers the calls of the mraid JavaScript bridge for one MraidAdView. Size requests are checked
 * against the view's maxWidth and maxHeight, and features are checked against its support flags. A
 * failure goes back to the page through sendErrorMessage together with the name of the mraid
 * action. Changes to the view are posted with runOnUiThread. Playback, ping and skip calls go to
 * the view's RichMediaAdView, and while that is null, getters return "" or 0 and other calls do
 * nothing.
 */
package com.tencent.ads.mraid;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;

import com.tencent.ads.utility.Utils;
import com.tencent.ads.view.AdServiceListener$ShareAction;
import com.tencent.ads.view.AdServiceListener$ShareType;

class MraidHandler implements MraidJsBridge$Handler {
	final MraidAdView adView;

	MraidHandler(MraidAdView adView) {
		this.adView = adView;
	}

	@Override
	public void mraidLoaded() {
		// Only an invisible view is shown; a visible one is left as it is.
		if(adView.getVisibility() != View.VISIBLE){
			adView.show();
		}
	}

	@Override
	public void mraidClose() {
		adView.runOnUiThread(new Runnable() {
			public void run() {
				// In the default state the view is hidden 50 ms later through its handler; in any
				// other state close() returns it.
				if (adView.mState == MraidAdView$ViewState.DEFAULT) {
					adView.getHandler().postDelayed(new Runnable() {
						public void run() {
							adView.setVisibility(View.GONE);
						}
					}, 50);
				} else {
					adView.close();
				}
			}
		});
	}

	@Override
	public void mraidOpen(String url) {
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			adView.getContext().startActivity(intent);
		} catch (Exception e) {
			adView.mraidBridge.sendErrorMessage("Not support due to device problem.", "open");
		}
	}

	@Override
	public void mraidUseCustomClose(Boolean shouldUseCustomClose) {
		adView.mUseCustomClose = shouldUseCustomClose;
	}

	@Override
	public void mraidExpand(int width, int height, boolean shouldUseCustomClose,
			boolean shouldLockOrientation, final String url) {
		// Either dimension above its maximum rejects the request. For example, with a maximum of
		// 320×480, a request for 320×500 fails and nothing expands.
		if (width > adView.maxWidth|| height > adView.maxHeight) {
			adView.mraidBridge.sendErrorMessage("width or height should not be larger than maxSize.", "expand");
		} else {
			// A null URL passes and expands the current content; a non-null URL must be well
			// formed.
			if (url != null && !URLUtil.isValidUrl(url)) {
				adView.mraidBridge.sendErrorMessage("URL passed to expand() was invalid.", "expand");
			} else {
				adView.runOnUiThread(new Runnable() {
					public void run() {
						adView.expand(width, height, shouldUseCustomClose,shouldLockOrientation, url);
					}
				});
			}
		}
	}

	@Override
	public String getUserKey() {
		if(adView.mRichMediaAdView != null)
		{
			return (adView.mRichMediaAdView.getUserKey()); 					
		}
		// An empty string rather than null when no RichMediaAdView is set.
		return "";
	}

	@Override
	public void mraidStageReady() {
		if(adView.mRichMediaAdView != null)
		{
			adView.mRichMediaAdView.onH5StageReady();
		}
	}

	@Override
	public void mraidRichMediaArea(float left, float top, float width, float height) {
		// The page gives the area in density-independent units, and this converts it to pixels.
		// For example, left 10 and width 100 at density 2 give left 20 and right 220.
		float density = Utils.sDensity;
		
		MraidAdView$TouchRect touchRect = new MraidAdView$TouchRect(adView);
		touchRect.left = left * density;
		touchRect.right = (left + width) * density;
		touchRect.top = top * density;
		touchRect.bottom = (top + height) * density;
		adView.touchRect = touchRect;
	}

	@Override
	public void mraidResize(int width, int height, final int offsetX,
			final int offsetY, String customClosePosition,
			boolean allowOffScreen) {
		// Uses the same limit as expand. Offsets are not checked here; they go straight to resize.
		if (width > adView.maxWidth|| height > adView.maxHeight) {
			adView.mraidBridge.sendErrorMessage("width or height should not be larger than maxSize.", "resize");
		} else {
			final int newWidth = width;
			final int newHeight = height;
			final String newCustomClosePosition = customClosePosition;
			final boolean newAllowOffScreen = allowOffScreen;

			adView.runOnUiThread(new Runnable() {
				public void run() {
					adView.resize(newWidth, newHeight, offsetX, offsetY,
							newCustomClosePosition, newAllowOffScreen);
				}
			});
		}
	}

	@Override
	public void mraidSetOrientationProperties(boolean shouldAllowOrientationChange,
			String forceOrientationString){
		adView.mAllowOrientationChange = shouldAllowOrientationChange;

		// forceOrientationString must be non-null. An unknown value leaves mForceOrientation as it
		// was, but the allow flag is still stored and updateOrientation still runs.
		if (forceOrientationString.equalsIgnoreCase("portrait")) {
			adView.mForceOrientation = MraidAdView$ForceOrientation.PORTRAIT;
		} else if (forceOrientationString.equalsIgnoreCase("landscape")) {
			adView.mForceOrientation = MraidAdView$ForceOrientation.LANDSCAPE;
		} else if (forceOrientationString.equalsIgnoreCase("none")) {
			adView.mForceOrientation = MraidAdView$ForceOrientation.NONE;
		}

		adView.updateOrientation();
	};

	@Override
	public void mraidPlayVideo(String url) {
		// Refused unless the view enables video playback; the error names playVideo.
		if (!adView.mShouldShouldPlayVideo) {
			adView.mraidBridge.sendErrorMessage("playVideo not supported.", "playVideo");
			return;
		}
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// Sets the MIME type to video/mp4 together with the URI, so that only players for that
			// type are offered.
			intent.setDataAndType(uri, "video/mp4");
			adView.getContext().startActivity(intent);
		} catch (Exception e) {
			adView.mraidBridge.sendErrorMessage("No video playback handler found.", "playVideo");
		}
	}

	@Override
	public void mraidCreateCalendarEvent(String description,
			String summary, String location, String start, String end) {
		if (!adView.mShouldSupportCalendar) {
			adView.mraidBridge.sendErrorMessage("createCalendarEvent not supported.", "createCalendarEvent");
			return;
		}

		try {
			Intent intent = new Intent(Intent.ACTION_EDIT);
			intent.setType("vnd.android.cursor.item/event");
			// Start and end go through MraidUtils.parseDateString inside the try, so a parse
			// failure is reported to the page with its message, as a missing calendar app is.
			intent.putExtra("beginTime", MraidUtils.parseDateString(start));
			intent.putExtra("endTime", MraidUtils.parseDateString(end));
			intent.putExtra("title", summary);
			intent.putExtra("eventLocation", location);
			intent.putExtra("description", description);
			adView.getContext().startActivity(intent);
		} catch (Exception e) {
			adView.mraidBridge.sendErrorMessage(
					"Error creating calendar: " + e.getMessage(), "createCalendarEvent");
		}
	}

	@Override
	public void mraidStorePicture(final String url) {
		if (!adView.mShouldSupportStorePicture) {
			adView.mraidBridge.sendErrorMessage("storePicture not supported.", "storePicture");
			return;
		}
		// Starts storePicture on a new thread, so the bridge call returns without waiting for it.
		synchronized (this) {
			new Thread(){
				@Override
				public void run() {
					adView.storePicture(url);
				}
			}.start();
		}

	};

	@Override
	public void callbackShareStatus(AdServiceListener$ShareAction action,	AdServiceListener$ShareType type) {
	}

	@Override
	public void mraidRichMediaViewPing() {
		if(adView.mRichMediaAdView != null)
		{
			adView.mRichMediaAdView.richMediaViewPing();
		}
	}
	
	@Override
	public void mraidRichMediaClickPing() {
		if(adView.mRichMediaAdView != null)
		{
			adView.mRichMediaAdView.richMediaClickPing();
		}
	}

	@Override
	public void mraidSkipAd() {
		if(adView.mRichMediaAdView != null)
		{
			adView.mRichMediaAdView.onH5SkipAd();
		}
	}
	
	@Override
	public void mraidCancelSplashAdCountdown() {
		if(adView.mRichMediaAdView != null)
		{
			adView.mRichMediaAdView.cancelSplashAdCountdown();
		}
	}
	
	@Override
	public void updateLoginCookie(String cookie) {
	}
	
	@Override
	public String getParams() {
		if(adView.mRichMediaAdView != null)
		{
			return adView.mRichMediaAdView.getParams();
		}
		return "";
	}

	@Override
	public float adGetProgress(){
		if(adView.mRichMediaAdView != null)
		{
			return adView.mRichMediaAdView.getVideoPlayedProgress();
		}
		
		return 0.0f;
		
	}
	
	@Override
	public int adGetPlayedPostion(){
		if(adView.mRichMediaAdView != null)
		{
			return adView.mRichMediaAdView.getPlayedPostion();
		}
		
		return 0;
		
	}
	
	@Override
	public void adVideoSeek(int postion) {
		if(adView.mRichMediaAdView != null)
		{
			adView.mRichMediaAdView.seekVideo(postion);
		}
	}
	
	@Override
	public void adPauseVideo() {
		if(adView.mRichMediaAdView != null)
		{
			adView.mRichMediaAdView.pause();
		}
	}
	
	@Override
	public void adResumeVideo() {
		if(adView.mRichMediaAdView != null)
		{
			adView.mRichMediaAdView.resume();
		}
	}

	@Override
	public void viewMore(String url) {
		if(adView.mRichMediaAdView != null)
		{
			adView.mRichMediaAdView.viewMore(url);
		}
	}

	@Override
	public Activity getActivity() {
		// Casts the view's context directly, so the view must have been created with an Activity.
		return (Activity)adView.getContext();
	}

	@Override
	public boolean handleIntentUri(String uri) {
		// Without a service handler the URI is not opened at all, and false is returned.
		if (adView.adServiceHandler != null)
			return adView.adServiceHandler.handleIntentUri(adView.getContext(), uri);
		else
			return false;
	}

	@Override
	public void notifyPageReady() {
	}

	@Override
	public void adRemoveRichAd() {
		if(adView.mRichMediaAdView != null)
		{
			adView.mRichMediaAdView.removeRichAd();
		}
	}

	@Override
	public void setObjectViewable(int vid, boolean isViewable) {
		if(adView.mRichMediaAdView != null)
		{
			adView.mRichMediaAdView.setObjectViewable(vid, isViewable);
		}
	}

	@Override
	public void adGetUrlsForVids(String[] vids, String interfaceName) {
		if(adView.mRichMediaAdView != null){
			adView.mRichMediaAdView.getUrlsForVids(vids, interfaceName);
		}
	}
}
