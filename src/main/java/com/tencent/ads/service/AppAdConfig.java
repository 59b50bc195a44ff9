/*
 * Holds one process-wide set of ad display and behaviour settings, reached through getInstance and
 * read by other code through plain getters. Numeric limits start at NOT_SET so a reader can tell
 * an unconfigured value from a real one, while flags start with fixed defaults. Several setters
 * pass their value on instead of keeping it here: log switching, channel id and domain go to
 * AdSetting, and the intercept list goes to AdStore. It also handles the end of an ad app
 * download, optionally asking the user before launching the system package installer.
 */
package com.tencent.ads.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.ads.common.patch.Hack;
import com.tencent.ads.data.DownloadItem;
import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.view.AdServiceHandler;

import java.io.File;
import java.util.List;

public class AppAdConfig {

	/**
	 * Values for mOpenLandingPageWay; the default is WEBVIEW.
	 */
	public static final int BROWSER = 0;
	public static final int WEBVIEW = 1;
	/**
	 * Starting value of every numeric limit below except the landing-page mode, so a reader can
	 * compare against it to detect that the host app never configured that limit.
	 */
	public static final int NOT_SET = -99;

	/**
	 * Host app kinds, each carrying a numeric channel id.
	 */
	public static enum APPTYPE {

		VIDEO(0), SPORT(8), MAP(11), AUTO(15), STOCK(16), LIVE(45);

		private int appChid;

		private APPTYPE(int id) {
			this.appChid = id;
		}

		/**
		 * Returns the channel id as text instead of the constant name, e.g. SPORT gives "8".
		 */
		@Override
		public String toString() {
			return String.valueOf(appChid);
		}
	}

	/**
	 * Lazily created shared instance; the constructor is public, so separately built instances do
	 * not share these settings.
	 */
	private static AppAdConfig mAppConfig = null;

	private int mMaxAdFrequencyPerDay = NOT_SET;
	private int mMinAdInterval = NOT_SET;
	private int mMaxSameAdInterval = NOT_SET;
	private int mSkipAdThreshold = NOT_SET;
	private String mSkipAdText = "";
	private boolean mIsShowAdDetailButton = true;
	private int mAdDetailShowTime = NOT_SET;
	private int mOpenLandingPageWay = WEBVIEW;
	private int mMaxAdAmount = NOT_SET;
	private int mMinVideoDurationForAd = NOT_SET;
	private int mAdRequestTimeout = NOT_SET;
	private boolean mSupportFullscreenClick = true;
	private boolean mUseMma = false;

	private boolean mShowAdLog = false;
	private boolean mEnableAdForCacheVideo = true;
	private boolean mShouldWarnerHaveAd = true;
	private boolean mIsTestMode = false;
	private String mAssetsPath = null;
	private String mAppChannel = "";

	private boolean mIsForGoogle = false;

	private AdServiceHandler mAdServiceHandler;

	/**
	 * The branch never runs because Boolean.FALSE unboxes to false; only a class reference to Hack
	 * remains.
	 */
	public AppAdConfig() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Synchronized so concurrent first calls create only one instance; the setters and getters
	 * themselves take no lock.
	 */
	public static synchronized AppAdConfig getInstance() {
		if (mAppConfig == null) {
			mAppConfig = new AppAdConfig();
		}
		return mAppConfig;
	}

	public int getMaxAdFrequencyPerDay() {
		return mMaxAdFrequencyPerDay;
	}

	public void setMaxAdFrequencyPerDay(int maxAdFrequencyPerDay) {
		mMaxAdFrequencyPerDay = maxAdFrequencyPerDay;
	}

	public int getMinAdInterval() {
		return mMinAdInterval;
	}

	public void setMinAdInterval(int minAdInterval) {
		mMinAdInterval = minAdInterval;
	}

	public int getMaxSameAdInterval() {
		return mMaxSameAdInterval;
	}

	public void setMaxSameAdInterval(int maxSameAdInterval) {
		mMaxSameAdInterval = maxSameAdInterval;
	}

	public int getSkipAdThreshold() {
		return mSkipAdThreshold;
	}

	public void setSkipAdThreshold(int skipAdThreshold) {
		mSkipAdThreshold = skipAdThreshold;
	}

	public String getSkipAdText() {
		return mSkipAdText;
	}

	/**
	 * Null or empty text is ignored, so the previous label (initially the empty string) stays.
	 */
	public void setSkipAdText(String skipAdText) {
		if (!TextUtils.isEmpty(skipAdText)) {
			mSkipAdText = skipAdText;
		}
	}

	public boolean isShowAdDetailButton() {
		return mIsShowAdDetailButton;
	}

	public void setIsShowAdDetailButton(boolean isShowAdDetailButton) {
		mIsShowAdDetailButton = isShowAdDetailButton;
	}

	public int getAdDetailShowTime() {
		return mAdDetailShowTime;
	}

	public void setAdDetailShowTime(int adDetailShowTime) {
		mAdDetailShowTime = adDetailShowTime;
	}

	public int getOpenLandingPageWay() {
		return mOpenLandingPageWay;
	}

	public void setOpenLandingPageWay(int openLandingPageWay) {
		mOpenLandingPageWay = openLandingPageWay;
	}

	public int getMaxAdAmount() {
		return mMaxAdAmount;
	}

	public void setMaxAdAmount(int maxAdAmount) {
		mMaxAdAmount = maxAdAmount;
	}

	public int getMinVideoDurationForAd() {
		return mMinVideoDurationForAd;
	}

	public void setMinVideoDurationForAd(int minVideoDurationForAd) {
		mMinVideoDurationForAd = minVideoDurationForAd;
	}

	/**
	 * Also passes the flag to AdSetting.enableAdLog; isShowAdLog only reports the copy stored
	 * here.
	 */
	public void setShowAdLog(boolean show) {
		mShowAdLog = show;
		AdSetting.enableAdLog(show);
	}

	public boolean isShowAdLog() {
		return mShowAdLog;
	}

	/**
	 * Nothing is stored in this object; the list and the flag go straight to the AdStore
	 * singleton.
	 */
	public void setInterceptList(List<String> list, boolean isInterceptAfterEnd) {
		AdStore.getInstance().setInterceptList(list, isInterceptAfterEnd);
	}

	public boolean isSupportFullscreenClick() {
		return mSupportFullscreenClick;
	}

	public void setSupportFullscreenClick(boolean state) {
		mSupportFullscreenClick = state;
	}

	public boolean isUseMma() {
		return mUseMma;
	}

	public void setUseMma(boolean state) {
		mUseMma = state;
	}

	public int getAdRequestTimeout() {
		return mAdRequestTimeout;
	}

	public void setAdRequestTimeout(int timeout) {
		mAdRequestTimeout = timeout;
	}

	public boolean isEnableAdForCacheVideo() {
		return mEnableAdForCacheVideo;
	}

	public void setEnableAdForCacheVideo(boolean enabled) {
		mEnableAdForCacheVideo = enabled;
	}

	public boolean shouldWarnerHaveAd() {
		return mShouldWarnerHaveAd;
	}

	public void setEnableWarnerHaveAd(boolean enabled) {
		mShouldWarnerHaveAd = enabled;
	}

	public boolean isTestMode() {
		return mIsTestMode;
	}

	public void setTestMode(boolean testMode) {
		mIsTestMode = testMode;
	}

	public void setAdServiceHandler(AdServiceHandler handler) {
		mAdServiceHandler = handler;
	}

	public AdServiceHandler getAdServiceHandler() {
		return mAdServiceHandler;
	}

	/**
	 * Visibility flags for the control-bar buttons, all shown by default and changed only through
	 * setAppUI.
	 */
	private boolean isShowReturn = true;
	private boolean isShowCountDown = true;
	private boolean isShowSkip = true;
	private boolean isShowVolume = true;
	private boolean isShowDetail = true;
	private boolean isShowFullScrn = true;

	// 设置chid
	public void setChid(String channelId) {
		// The channel id is handed to AdSetting for initialisation and not kept here;
		// getAppChannel returns a separate value.
		AdSetting.initAdSetting(channelId);
		SLog.d("set chid: " + channelId);
	}

	// 设置domain
	public void setDomain(String domain) {
		// Writes a static field on AdSetting, so the change is visible to every user of that
		// field, not just this instance.
		AdSetting.CLIENT_DOMAIN = domain;
		SLog.d("set domain: " + domain);
	}

	// 设置控制条上面几个按钮的显示与否
	public void setAppUI(boolean showReturn, boolean showCountDown, boolean showSkip,
			boolean showVolume, boolean showDetail, boolean showFullScrn) {
				// All six flags are replaced at once; to change one button the caller must pass
				// the current values of the other five.
				isShowReturn = showReturn;
				isShowCountDown = showCountDown;
				isShowSkip = showSkip;
				isShowVolume = showVolume;
				isShowDetail = showDetail;
				isShowFullScrn = showFullScrn;

	}

	public void setUseFullScreenClick(boolean useFullScreenClick) {
		// intentionally does nothing
	}

	public boolean isShowReturn() {
		return isShowReturn;
	}

	public boolean isShowCountDown() {
		return isShowCountDown;
	}

	public boolean isShowSkip() {
		return isShowSkip;
	}

	public boolean isShowVolume() {
		return isShowVolume;
	}

	public boolean isShowDetail() {
		return isShowDetail;
	}

	public boolean isShowFullScrn() {
		return isShowFullScrn;
	}

	public String getAssetsPath() {
		return mAssetsPath;
	}

	public void setAssetsPath(String assetsPath) {
		mAssetsPath = assetsPath;
	}

	public void setAppChannel(String channel) {
		mAppChannel = channel;
	}

	public String getAppChannel() {
		return mAppChannel;
	}

	public boolean isForGoogle() {
		return mIsForGoogle;
	}

	public void setIsForGoogle(boolean isForGoogle) {
		mIsForGoogle = isForGoogle;
	}

	/**
	 * An ad's app package is downloaded: its installer opens, after the user agrees in a dialog
	 * when confirm is set and the context can show one.
	 */
	public void onAdDownloadFinished(final Context context, final DownloadItem downloadItem, int orientation,
			boolean confirm) {
		// Nothing happens when there is no item or no saved file path, since the installer needs a
		// file to open.
		if (downloadItem == null || TextUtils.isEmpty(downloadItem.savaPath)) {
			return;
		}
		// A dialog needs an Activity to attach to, so with any other context, or when confirm is
		// false, the installer is launched at once without asking.
		if (!confirm || !(context instanceof Activity)) {
			installApk(context, downloadItem.savaPath);
			return;
		}
		// The title is the app name and the message asks whether to install the finished download;
		// only the positive button starts the installer, while the negative button just closes the
		// dialog.
		new AlertDialog.Builder(context).setTitle(downloadItem.appName).setMessage("下载完成，是否安装？")
				.setPositiveButton("安装", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						installApk(context, downloadItem.savaPath);
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * Opens the file at path with a VIEW intent typed as an Android package archive, which the
	 * system installer handles.
	 */
	private static void installApk(Context context, String path) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
			// Needed because the context may not be an Activity, and Android rejects starting an
			// activity from a non-Activity context without a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			// Any failure, such as no activity handling the intent, is only logged; the caller
			// gets no signal.
			SLog.d("AppAdConfig", "install failed: " + e);
		}
	}
}
