/*
 * Runs one ad slot of a video player: pre-, mid- and post-roll video ads, pause, corner, barrage
 * and interactive rich-media ads. loadAd hands the request to a private HandlerThread. There
 * doLoadAd checks it and picks an offline, preloaded, online or "other" load path.
 * handleAdResponse then filters the items and hands the video list to AdListener.onReceiveAd.
 * Every view change is sent as a message to the main-thread mHandler. After attachTo, showAd
 * builds the controls. CountDownRunnable then polls the player position to move
 * mCurrentAdItemIndex, refresh the countdown and send reports. The host reports progress through
 * the inform* methods, and stopAd and destroy release threads, receivers and requests.
 * mAdResponse, mCurrentAdItemIndex, mAdMonitor and mViewState are read and written from the
 * worker, timer and main threads.
 */
package com.tencent.ads.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ads.common.patch.Hack;
import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.AdParam;
import com.tencent.ads.data.AdShareInfo;
import com.tencent.ads.data.AdTickerInfo;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.data.DownloadItem;
import com.tencent.ads.data.LoadAdItem;
import com.tencent.ads.network.InternetService;
import com.tencent.ads.offline.OfflineManager;
import com.tencent.ads.offline.OfflineResponse;
import com.tencent.ads.plugin.BaseMraidAdView;
import com.tencent.ads.plugin.MraidAdViewFactory;
import com.tencent.ads.plugin.RichMediaAdView;
import com.tencent.ads.service.AdConfig;
import com.tencent.ads.service.AdCookie;
import com.tencent.ads.service.AdDownloader;
import com.tencent.ads.service.AdLoad;
import com.tencent.ads.service.AdMonitor;
import com.tencent.ads.service.AdPing;
import com.tencent.ads.service.AdPlayController;
import com.tencent.ads.service.AdQuality;
import com.tencent.ads.service.AdRequestListener;
import com.tencent.ads.service.AdResponse;
import com.tencent.ads.service.AdService;
import com.tencent.ads.service.AdStore;
import com.tencent.ads.service.AppAdConfig;
import com.tencent.ads.service.AppConfigController;
import com.tencent.ads.service.ImageLoad;
import com.tencent.ads.service.LoadService;
import com.tencent.ads.service.PingService;
import com.tencent.ads.service.RichMediaLoadService;
import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.utility.RichMediaCache;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.SystemUtil;
import com.tencent.ads.utility.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 全屏广告容器
 * 
 */
public class AdView extends FrameLayout implements RichMediaAdView {

	private static final String TAG = "AdView";

	/**
	 * Text of the skip tip on the ad-selector countdown; tapping it calls userDisabledAdSelector,
	 * which persists the choice and plays the first option.
	 */
	private static final String AD_SELECTOR_DISABLE_TIP = "本周不选";

	/**
	 * Default detail-button caption, used by getClickTextDesc when the current item has no click
	 * text of its own.
	 */
	private static final String DETAIL_TEXT = "详情点击";
	/**
	 * Captions 101-104 describe what a tap on the detail button of a download ad does, switched by
	 * createRightBottomLayout, InstallReceiver and DownloadReceiver as the app's state changes.
	 */
	private static final String DOWNLOAD_APP_TEXT = "下载应用";
	private static final String START_APP_TEXT = "启动应用";
	private static final String DOWNLOADING_TEXT = "下载中...";
	private static final String INSTALL_APP_TEXT = "安装应用";
	/**
	 * Prefix for the error logged when the rich-media page calls a bridge method that the current
	 * mAdType does not support.
	 */
	private static final String H5_ERR_MSG = "UnsupportedOperationException for excluded loading h5 ad: ";
	/**
	 * Margins 106-109 are in dp and are multiplied by Utils.sDensity where used; the 36 dp left
	 * margin keeps the countdown off a centred title.
	 */
	private static final int COUNT_DOWN_VIEW_TOP_MARGIN = 4; // dp
	private static final int COUNT_DOWN_VIEW_RIGHT_MARGIN = 8; // dp
	private static final float COUNT_DOWN_VIEW_MARGIN_TOP = 8.5f; // dp
	private static final int COUNT_DOWN_VIEW_LEFT_MARGIN = 36;

	/*
	 * PAUSE_BLUR - 暂停并背景模糊广告 PAUSE - 暂停广告 POSTROLL - 后贴广告 MIDROLL - 暂停中广告
	 * LOADING - 前贴广告 IVB - 互动视频广告 CORNER_SIGN - 角标广告
	 */
	public static final int TYPE_PAUSE_BLUR = -1;
	/**
	 * Values compared with AdRequest.getAdType(); LOADING, MIDROLL and POSTROLL are the video ads
	 * played by the host player and share the countdown, volume and report logic.
	 */
	public static final int TYPE_LOADING = 1;
	public static final int TYPE_PAUSE = 2;
	public static final int TYPE_POSTROLL = 3;
	public static final int TYPE_MIDROLL = 4;
	public static final int TYPE_IVB = 5;
	public static final int TYPE_CORNER_SIGN = 6;
	public static final int TYPE_BARRAGE = 7;
	public static final int TYPE_CLICK_BUY = 8;

	/**
	 * These match the return-button strategy read by getReturnStrategy: 0 hides it in portrait, 1
	 * in landscape and 2 in both.
	 */
	public static final int ACTION_TYPE_HIDE_PORTRAIT = 0;
	public static final int ACTION_TYPE_HIDE_LANDSCAPE = 1;
	public static final int ACTION_TYPE_HIDE_FOR_ALL = 2;

	/**
	 * Key in the extended info map whose Integer value is that return-button strategy.
	 */
	public static final String ACTION_RESET_LAYOUT_RETURN = "RESET_LAYOUT_RETURN";

	/**
	 * What codes 131-150 mean to mHandler, which runs them on the main thread; a code with no case
	 * there falls to the default branch and does nothing.
	 */
	private static final int MESSAGE_SHOW_DETAIL = 1001;
	private static final int MESSAGE_SHOW_UI = 1002;
	private static final int MESSAGE_SHOW = 1003;
	private static final int MESSAGE_HIDE = 1004;
	private static final int MESSAGE_REMOVE = 1005;
	private static final int MESSAGE_INIT_ADVIEW = 1006;
	private static final int MESSAGE_SHOW_PAUSE_AD = 1007;
	private static final int MESSAGE_HIDE_DETAIL = 1008;
	private static final int MESSAGE_SCREEN_LANDSCAPE = 1010;
	private static final int MESSAGE_SCREEN_PORTRAIT = 1011;
	private static final int MESSAGE_HIDE_COUNTDOWN = 1012;
	private static final int MESSAGE_HIDE_NOTICE = 1013;
	private static final int MESSAGE_GONE_NOTICE = 1014;
	private static final int MESSAGE_ADSELECTOR_SKIPPED = 1100;
	private static final int MESSAGE_SHOW_RICHMEDIA_LOADING = 1101;
	private static final int MESSAGE_HIDE_RICHMEDIA_LOADING = 1102;
	private static final int MESSAGE_CLOSE_CORNER_AD = 1103;
	private static final int MESSAGE_HIDE_CORNER_AD = 1104;
	private static final int MESSAGE_SHOW_CORNER_AD = 1105;
	private static final int MESSAGE_RESET_DSP_VIEW = 1106;
	/**
	 * The return button's touch area is this many times its 25 dp icon, so at density 2 the icon
	 * is 50 px inside a 75 px frame.
	 */
	public static final float EXPAND_RATIO = 1.5f;
	/**
	 * The ad starts at this share of the video volume, rounded: video volume 7 gives (int)(7 * 0.6
	 * + 0.5) = 4.
	 */
	private static final float VOLUME_RATIO = 0.6f;

	/**
	 * Set from the request in doLoadAd and steers nearly every branch below; -1 until a request
	 * with a non-null type arrives.
	 */
	int mAdType = -1;
	boolean mIsTVApp = false;
	boolean mIsNewsApp = false;
	private boolean mIsVideoApp = false;
	private boolean mIsMiniView = false;
	Context mContext;
	/**
	 * Host container the view adds itself to; set by attachTo, cleared in destroy.
	 */
	ViewGroup mAnchor = null;
	/**
	 * Lifecycle flag: remove sets REMOVED, showUI OPENED, close CLOSED and destroy DESTROYED,
	 * which makes later destroy calls return at once.
	 */
	ViewState mViewState = ViewState.DEFAULT;
	private AdView.SkipCause mSkipCause = null;

	public enum ViewState {
		DEFAULT, OPENED, CLOSED, REMOVED, DESTROYED
	}

	public enum SkipCause {
		PLAY_FAILED, PLAY_STUCK, USER_RETURN, REQUEST_TIMEOUT, OTHER_REASON
	}

	public enum VideoType {
		NORMAL, // 正常广告
		WARNER, // 华纳片
		HBO, // 美剧
	}

	private AppAdConfig mAppAdConfig;
	private AppConfigController mAppConfigController;
	private AudioManager mAudioManager;
	AdConfig mAdConfig;
	int mVideoVolume; // 视频的音量，退出广告时候，需要恢复至这个值
	int mCurrentVolume;// 广告的音量
	int mLastUnmuteVolume; // 最后一次静音前的音量
	/**
	 * Set by VolumeReceiver when an outside change took the ad from some sound to 0;
	 * resumeAdVolume then gives back a remembered volume instead of the video's.
	 */
	boolean shouldBeResumed;
	boolean isInitReceive = true;
	boolean isForeground = true;
	private String mClickTextDesc;

	int mMaxVolume;
	/**
	 * Ad volume captured at each touch down in onTouchEvent.
	 */
	int mDownVolume;
	boolean mIsMoving = false;
	/**
	 * Volatile because it is written on the main thread by informAppStatus and VolumeReceiver and
	 * read on the countdown thread, which skips its work while it is true.
	 */
	volatile boolean mIsAppBackground = false;

	boolean isAdPrepared;
	/**
	 * Index into mAdResponse's item array as it stands after filtering; every per-item lookup
	 * below uses it, so it must stay below that array's length.
	 */
	int mCurrentAdItemIndex;
	int mLastAdItemIndex;
	boolean detailShowed;
	AdMonitor mAdMonitor;

	private FrameLayout fullScreenLayout;
	DSPTagView dspTagView;
	private AdSelectorView mAdSelectorView = null;
	/**
	 * Response of the current load; handleAdResponse replaces its item array with each filtered
	 * result, so indices refer to the filtered list, not the server's.
	 */
	AdResponse mAdResponse;
	/**
	 * First item of the unfiltered response, kept for the step reports of errors 204, 301 and 602.
	 */
	private AdItem mFirstAdItem;
	/**
	 * Items without a video whose oid is 1, built by getValidAd; doEmptyPing reports them and
	 * removes them as their rounds pass.
	 */
	private ArrayList<AdItem> mEmptyAdList;
	private AdPage mAdPage = null;
	ImageView imgVolume;
	private FrameLayout returnLayout;
	AdRequest mAdRequest;
	AdBarrageManager mAdBarrageManager;
	private boolean isAdLoadSuc;
	private boolean isCornerButtonClicked;
	private boolean isCornerImageClicked;
	/**
	 * The c-prefixed fields 215-221 and 239-240 cache AdConfig values in initConfigParams;
	 * handleAdResponse later overrides cDetailShowTime and cIsShowDetailButton with app settings.
	 */
	private int cDetailShowTime;
	private boolean cIsSizeChanged;
	private boolean cIsTestUser;
	private boolean cIsFullScreen;
	private boolean cIsOpenSkip;
	private boolean cIsOpenCache;
	private boolean cIsShowDetailButton;
	/**
	 * Set once the countdown thread sees a valid play position; stopAd records error 301 when a
	 * loaded ad was never played.
	 */
	boolean isPlayed;
	/**
	 * Becomes true when the first sponsor-type item becomes current, and the countdown is then
	 * hidden for the rest of the roll.
	 */
	private boolean isCurAdWK;
	ErrorCode mErrorCode = null;
	private boolean mSkipped;
	private boolean hasMonitorPinged = false;

	/**
	 * Both durations are in ms; the countdown shows total minus sponsor time, so sponsor items do
	 * not count down.
	 */
	private int mAdWKDuration; // 赞助商广告总时长
	private int mAdTotalDuration; // 广告总时长
	/**
	 * Starts at Integer.MAX_VALUE so the countdown value shown only ever goes down.
	 */
	private int mLastCountdown;
	boolean mNeedLoadingAnim = false;
	private boolean mIsPausing;

	BaseMraidAdView mBaseMraidAdView;
	public AdDsrView adDsrView;
	/**
	 * True once a response or final error arrived; informVideoResumed and informVideoFinished
	 * treat false as a request timeout.
	 */
	boolean isAdLoadingFinished = false;
	boolean isPinged = false;
	/**
	 * Set while the rich-media page has hidden the detail button, so updateCountDownUI does not
	 * show it again.
	 */
	private boolean mDisableDetail;
	private boolean cIsTrueViewAllowed;
	private int cTrueViewSkipPos;
	boolean mIsCurAdTrueView;
	boolean mIsTrueViewSkipPosReached;
	private boolean mIsAdSelectorReady;
	/**
	 * Time of the last accepted click, for the 500 ms debounce in isClickWait.
	 */
	private long mLastClickTime;

	// 所有广告的总播放时长
	int mAdPlayedDuration;

	// 上次询问时的播放时长
	private int mLastPlayPosition;

	// 开始载入该view时的时间

	private long mStartLoadTime = 0;

	ImageView fullScreenView;
	FrameLayout noticeView;
	AdView.DetailView mDetailView;
	AdListener mAdListener;
	private AdServiceHandler mAdServiceHandler;

	/**
	 * Corner-ad timer state: -1 until a corner ad is shown; the remainder shrinks on each pause so
	 * resume re-posts only the time left.
	 */
	private long mCornerAdResumeTime = -1;
	private long mCornerAdRemainderTime = 15000; // 15 seconds by default.
	private boolean mCornerAdPaused = false;

	private Map<String, Object> mOtherInfoMap;
	CountDownView mCountDownUI;
	CountDownView mAdSelectorCountDownUI;
	private AdServiceHandler.LoadingService mAdLoadingService;
	private View mAdLoadingView;
	private BroadcastReceiver mInstallReceiver;
	private BroadcastReceiver mVolumeReceiver;
	private BroadcastReceiver mLandingReceiver;
	private BroadcastReceiver mDownloadReceiver;
	private BroadcastReceiver mCornerAdReceiver;
	private BroadcastReceiver mBarrageAdReceiver;
	private BroadcastReceiver mScreenLockReceiver;
	private BroadcastReceiver mConnectionChangeReceiver;
	private FrameLayout mVolumeLayout;
	private ImageView mCornerImageView;
	/**
	 * Blurred copy of the player frame for a blur-background pause ad; recycled in removeAdView.
	 */
	private Bitmap mPlayerCapture;
	private FrameLayout mBlurPauseBackground;
	private Thread mCountDownThread;
	private BaseTimerRunnable mCountDownRunnable;
	private AdSelectorCountDownRunnable mAdSelectorCountDownRunnable;
	private Button mCornerCloseBtn;
	private GestureDetector mGestureDetector;
	private GestureListener mGestureListener;

	// 主线程的界面消息处理
	Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_SHOW_DETAIL:
				if (mDetailView != null) {
					mDetailView.setVisibility(View.VISIBLE);
					// Marks the button shown so updateCountDownUI stops posting this message.
					detailShowed = true;
				}
				break;
			case MESSAGE_SHOW_UI:
				showAd();
				break;
			case MESSAGE_SHOW:
				setVisibility(View.VISIBLE);
				break;
			case MESSAGE_HIDE:
				setVisibility(View.GONE);
				break;
			case MESSAGE_REMOVE:
				removeAdView();
				break;
			case MESSAGE_INIT_ADVIEW:
				createUI();
				break;
			case MESSAGE_HIDE_DETAIL:
				if (mDetailView != null) {
					mDetailView.setVisibility(View.INVISIBLE);
				}
				break;
			case MESSAGE_SCREEN_LANDSCAPE:
				refreshLayout(Configuration.ORIENTATION_LANDSCAPE);
				break;
			case MESSAGE_SCREEN_PORTRAIT:
				refreshLayout(Configuration.ORIENTATION_PORTRAIT);
				break;
			case MESSAGE_HIDE_COUNTDOWN:
				if (mCountDownUI != null) {
					mCountDownUI.setVisibility(View.GONE);
				}
				break;
			case MESSAGE_ADSELECTOR_SKIPPED:
				// The selector was not ready: the first option plays without the selector UI
				// having been shown, so cancel is false.
				adOptionSelected(0, false);
				break;
			case MESSAGE_SHOW_RICHMEDIA_LOADING:
				showRichMediaLoading();
				break;
			case MESSAGE_HIDE_RICHMEDIA_LOADING:
				hideRichMediaLoading();
				break;
			case MESSAGE_CLOSE_CORNER_AD:
				doCloseCornerAd();
				break;
			case MESSAGE_HIDE_CORNER_AD:
				setVisibility(View.GONE);
				break;
			case MESSAGE_SHOW_CORNER_AD:
				setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The super call and mContext both go through getValidContext, so a null context falls back to
	 * Utils.CONTEXT. initialize reads the config singletons before the worker thread is started.
	 */
	public AdView(Context context) {
		super(getValidContext(context));
		mContext = getValidContext(context);
		initialize();
		startInternalMsgHandler();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Utils.CONTEXT stands in for a null context.
	 */
	private static Context getValidContext(Context context) {
		return context == null ? Utils.CONTEXT : context;
	}

	/**
	 * Each call starts a new HandlerThread; if that throws, mInternalMsgHandler stays null and
	 * loadAd reports error 505.
	 */
	private void startInternalMsgHandler() {
		try {
			HandlerThread thread = new HandlerThread("AdViewThread");
			thread.start();
			mInternalMsgHandler = new InternEventHandler(thread.getLooper());
		} catch (Throwable e) {
			SLog.d(TAG, e.toString());
		}
	}

	/**
	 * Runs the SDK-wide setup, then sets one of the three app flags from AdSetting.getApp() and
	 * caches the config.
	 */
	private void initialize() {
		// 调用sdk初始化方法
		initGlobalParams(mContext);

		mIsTVApp = false;
		mIsNewsApp = false;
		mIsVideoApp = false;
		// 初始化app
		switch (AdSetting.getApp()) {
		case TV:
			mIsTVApp = true;
			break;
		case NEWS:
			mIsNewsApp = true;
			break;
		case VIDEO:
			mIsVideoApp = true;
			break;
		default:
			break;
		}
		mAppConfigController = AppConfigController.getInstance();
		mAdConfig = AdConfig.getInstance();
		mAppAdConfig = AppAdConfig.getInstance();
		initConfigParams();
	}

	/**
	 * A non-null listener is stored and its device passed to AdStore. A null one removes the view
	 * unless it is already REMOVED; it does not clear the stored listener, which only
	 * removeAdListener does.
	 */
	public void setAdListener(AdListener listener) {
		SLog.d(TAG, "setAdListener: " + listener);
		if (listener == null) {
			if (mViewState != ViewState.REMOVED) {
				remove();
			}
		} else {
			mAdListener = listener;
			if (mAdListener != null) {
				AdStore.getInstance().setDevice(mAdListener.getDevice());
			}
		}
	}

	/**
	 * The barrage manager is made on first use; a null listener tears down the whole view through
	 * destroy.
	 */
	public void setAdBarrageListener(AdBarrageListener listener) {
		SLog.d(TAG, "setAdBarrageListener: " + listener);
		if (mAdBarrageManager == null) {
			mAdBarrageManager = new AdBarrageManager(this);
		}
		mAdBarrageManager.setListener(listener);
		if (listener == null) {
			destroy();
		}
	}

	public void pauseAdBarrage() {
		if (mAdBarrageManager != null) {
			mAdBarrageManager.pause();
		}
	}

	public void resumeAdBarrage() {
		if (mAdBarrageManager != null) {
			mAdBarrageManager.resume();
		}
	}

	public void setAdServieHandler(AdServiceHandler serviceHandler) {
		mAdServiceHandler = serviceHandler;
	}

	/**
	 * A handler set on this view wins over the app-wide one in AppAdConfig.
	 */
	protected AdServiceHandler getVideoAdServieHandler() {
		if (mAdServiceHandler != null) {
			return mAdServiceHandler;
		} else {
			return mAppAdConfig.getAdServiceHandler();
		}
	}

	public void removeAdListener() {
		SLog.d("removeAdListener");
		mAdListener = null;
	}

	/**
	 * Runs at the start of each load on the worker thread. The monitor comes from the request,
	 * then config is refreshed and PingService started. For a preloaded ad, the request id and
	 * monitor are taken from the earlier request so its reports join the same record. The
	 * response, page, error, monitor-ping flag and indices are then reset for the new load.
	 */
	private void initCommonParams(AdRequest adRequest) {
		if (null == adRequest) {
			return;
		}

		if (mAdListener != null) {
			adRequest.setAdListener(mAdListener);
		}

		mAdRequest = adRequest;
		mAdMonitor = mAdRequest.getAdMonitor();

		mAdConfig.update();

		// 初始化存储数据
		PingService.getInstance().start();

		if (null != adRequest) {
			mAdMonitor.setRequestId(adRequest.getRequestId());
			mAdMonitor.setOtherInfo(mAdRequest.getOtherInfoMap());
		}
		// 吊顶广告申请前初始化
		if (adRequest.getAdType() == AdView.TYPE_BARRAGE) {
			mAdMonitor.init();
		}

		// check is preload ad first
		if (!AdStore.getInstance().hasPreLoadAd(adRequest)) {
			// reset monitor once if is not preload ad
			mAdMonitor.init();
			mAdMonitor.setPreLoad(false);
		} else {
			LoadAdItem loadAdItem = AdStore.getInstance().getPreLoadAd(adRequest);
			if (loadAdItem != null && loadAdItem.getAdRequest() != null) {
				adRequest.setRequestId(loadAdItem.getAdRequest().getRequestId());
				mAdMonitor = loadAdItem.getAdRequest().getAdMonitor();
			}
			mAdMonitor.setPreLoad(true);
			mAdMonitor.setRequestId(adRequest.getRequestId());
			mAdMonitor.setStartReqTime(System.currentTimeMillis());
		}

		mAdResponse = null;
		mAdPage = null;
		mErrorCode = null;

		hasMonitorPinged = false;
		isAdLoadingFinished = false;

		mCurrentAdItemIndex = 0;
		mLastAdItemIndex = -1;
		mFirstAdItem = null;
	}

	/**
	 * Per-roll counters and flags go back to their starting values before a video ad loads; a
	 * CountDownRunnable is made if none exists yet.
	 */
	private void initLoadingAdParams() {
		detailShowed = false;
		mLastCountdown = Integer.MAX_VALUE;
		mAdTotalDuration = 0;
		mAdPlayedDuration = 0;
		mAdWKDuration = 0;
		mLastPlayPosition = 0;
		mStartLoadTime = 0;
		mCurrentVolume = 0;
		mSkipCause = null;
		mEmptyAdList = null;
		isAdLoadSuc = false;
		isPlayed = false;
		isCurAdWK = false;
		mIsTrueViewSkipPosReached = false;
		mIsCurAdTrueView = false;
		mIsAdSelectorReady = false;

		if (mCountDownRunnable == null) {
			mCountDownRunnable = new CountDownRunnable();
		}

		initConfigParams();
	}

	/**
	 * Takes a fresh copy of the AdConfig values; called both at construction and before each
	 * video-ad load.
	 */
	private void initConfigParams() {
		// App config
		cIsTestUser = mAdConfig.isTestUser();
		// App config
		cIsFullScreen = mAdConfig.isFullScreen();
		// App config
		cIsOpenSkip = mAdConfig.isOpenSkip();
		// App config
		cIsOpenCache = mAdConfig.isOpenCache();
		// App config
		cIsShowDetailButton = mAdConfig.isOpenClick();
		// App config
		cDetailShowTime = mAdConfig.getClickShowTime();
		// App config
		cIsTrueViewAllowed = mAdConfig.isTrueViewAllowed();
		// App config
		cTrueViewSkipPos = mAdConfig.getTrueViewSkipPos();
	}

	/**
	 * Codes for InternEventHandler on the worker thread.
	 */
	private static final int MSG_LOAD_AD = 2000;
	private static final int MSG_SKIP_AD = 2001;

	private Handler mInternalMsgHandler;

	/**
	 * Runs on the AdViewThread looper, so loads and skips run one at a time in the order they were
	 * posted.
	 */
	private class InternEventHandler extends Handler {

		public InternEventHandler(Looper loop) {
			super(loop);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOAD_AD:
				doLoadAd((AdRequest) msg.obj);
				break;
			case MSG_SKIP_AD:
				doSkipAd((AdView.SkipCause) msg.obj);
				break;
			}
		}
	}

	/**
	 * 加载广告
	 * 
	 * @param adRequest 广告请求参数。
	 */
	public void loadAd(AdRequest adRequest) {
		// A worker quit by destroy or doLoadAd is restarted here before posting.
		if (mInternalMsgHandler == null) {
			startInternalMsgHandler();
		}
		if (mInternalMsgHandler == null) {
			// When no worker exists even after a restart, the failure is reported at once on the
			// caller's thread.
			mErrorCode = new ErrorCode(505, "Something happened wrong internally.");
			fireFailedEvent();
		} else {
			// just post into queue so return immediately if is calling sequentially
			mInternalMsgHandler.obtainMessage(MSG_LOAD_AD, adRequest).sendToTarget();
		}
	}

	/**
	 * Runs on the worker thread. It rejects bad requests and sets mAdType and the monitor's type
	 * and tpid. It then checks play mode and, for video types, app config. Each failure fires
	 * fireFailedEvent with its error code, and each success goes to loadNormalAd or loadOtherAd.
	 */
	final void doLoadAd(AdRequest adRequest) {
		SLog.d(TAG, "loadAd: " + adRequest);

		if (adRequest != null) {
			// Pause and corner ads load only in landscape; otherwise the worker is quit and
			// nothing is reported; the next loadAd starts a new worker.
			if (adRequest.getAdType() == TYPE_PAUSE || adRequest.getAdType() == TYPE_CORNER_SIGN) {
				if (getScreenOrientation() != Configuration.ORIENTATION_LANDSCAPE) {
					if (mInternalMsgHandler != null) {
						mInternalMsgHandler.getLooper().quit();
						mInternalMsgHandler = null;
					}
					return;
				}
			} else if (adRequest.getAdType() == TYPE_LOADING) {
				// A pre-roll records its vid and reopens the corner-ad switch for this video; the
				// corner-ad branch below reads both.
				AdPlayController.getInstance().setVid(adRequest.getVid());
				AdPlayController.getInstance().setCornerAdAllowed(true);
			}
		}

		initCommonParams(adRequest);

		// Not clickable until an item is shown and isFullScreenClickableAd decides.
		setClickable(false);

		markOffline(adRequest);

		boolean showNetNotice = mCountDownUI != null ? mCountDownUI.isExpanded() : false;
		SLog.d("showNetNotice:" + showNetNotice);

		// A null request or empty vid fails with 113; initCommonParams has already returned early
		// for a null request.
		if (adRequest == null || TextUtils.isEmpty(adRequest.getVid())) {
			mErrorCode = new ErrorCode(113, "request is null or vid is null or vid is empty.");

			fireFailedEvent();
			return;
		}

		mAdType = adRequest.getAdType();
		mAdMonitor.setAdType(mAdType, adRequest.isOfflineCPD());
		mAdMonitor.setTpid(adRequest.getTpid());

		// check if play mode is mini-view
		if (mIsMiniView) {
			mErrorCode = new ErrorCode(121, "no ad due to mini view.");
			fireFailedEvent();
			return;
		}

		if (mIsTVApp && mAdConfig.getAdaptor() == 3) {
			adRequest.setDtype("3");
		}

		// For one app build, pu 2 means a vip user and the load ends with 200.
		if (AdSetting.getApp() == AdSetting.APP.WUTUOBANG && adRequest.getPu() == 2) {
			mErrorCode = new ErrorCode(200, "User is vip.");
			fireFailedEvent();
			return;
		}

		// May already hold an error; each branch below fires it instead of loading.
		mErrorCode = AdService.getInstance().checkPlayModeForAd(adRequest);

		if (mAdType == TYPE_LOADING || mAdType == TYPE_POSTROLL || mAdType == TYPE_MIDROLL) {
			// Video ads also pass the app-config check, except for test users and when
			// AdStore.isOS() is true.
			if (mErrorCode == null && !cIsTestUser && !AdStore.getInstance().isOS()) {
				mErrorCode = AdService.getInstance().preCheckAppConfig();
			}

			if (mErrorCode == null) {
				loadNormalAd(adRequest);
			} else {
				fireFailedEvent();
				return;
			}
		} else if (mAdType == TYPE_PAUSE) {
			if (mErrorCode == null) {
				loadOtherAd(adRequest, true);
			} else {
				fireFailedEvent();
				return;
			}
		} else if (mAdType == TYPE_IVB || mAdType == TYPE_CLICK_BUY) {
			if (mErrorCode == null) {
				// Without H5 support the load ends with no callback.
				if (!Utils.isH5Supported()) {
					return;
				}
				loadOtherAd(adRequest, false);
			} else {
				fireFailedEvent();
				return;
			}
		} else if (mAdType == TYPE_CORNER_SIGN) {
			if (mErrorCode == null) {
				String vid = AdPlayController.getInstance().getVid();
				if (!TextUtils.isEmpty(vid)) {
					// When this corner ad is for the video whose pre-roll set the switch and the
					// user has closed corner ads, it fails with 127.
					if (vid.equals(mAdRequest.getVid())) {
						boolean isCornerAdSwitchOpened = AdPlayController.getInstance().isCornerAdAllowed();
						if (!isCornerAdSwitchOpened) {
							mErrorCode = new ErrorCode(127, "no WJ due to user closed.");
						}
					}
				}
			}

			if (mErrorCode == null) {
				loadOtherAd(adRequest, false);
			} else {
				fireFailedEvent();
				return;
			}
		} else if (mAdType == TYPE_BARRAGE) {
			if (mErrorCode == null) {
				// Only live barrage requests do anything: status 1 loads one ad now, any other
				// status hands the request to the manager and listens for screen and app switches.
				if (adRequest.getLive() == 1) {
					if (mAdBarrageManager == null) {
						mAdBarrageManager = new AdBarrageManager(this);
					}
					int barrageAdStatus = mAdBarrageManager.getStatus();
					if (barrageAdStatus == 1) {
						loadOtherAd(adRequest, false);
					} else {
						mAdBarrageManager.setAdRequest(adRequest);
						mAdBarrageManager.start();
						registerBarrageAdReceiver();
					}
				}
			} else {
				fireFailedEvent();
			}

		} else {
			// Any other type fails with 101.
			mErrorCode = new ErrorCode(101, "no ad for this vid.");
			fireFailedEvent();
			return;
		}
	}

	/**
	 * Only play mode 2 is marked: 1 on Wi-Fi, 2 on 3G, else 3, in which case the video duration is
	 * also given to the monitor.
	 */
	private void markOffline(AdRequest adRequest) {
		if (adRequest == null || adRequest.getPlayMode() != 2) {
			return;
		} else {
			if (SystemUtil.isWifiConnected()) {
				adRequest.setOffline(1);
			} else if (SystemUtil.is3G()) {
				adRequest.setOffline(2);
			} else {
				adRequest.getAdMonitor().setVideoDuration(adRequest.getVideoDura());
				adRequest.setOffline(3);
			}
		}
	}

	/**
	 * Ignored for a null map or when the flag is true; otherwise the stored map's contents are
	 * replaced by a copy of the entries.
	 */
	public void setExtendedInfoMap(Map<String, Object> map, boolean hasFetchedMcgiConfig) {
		if (map == null || hasFetchedMcgiConfig) {
			return;
		}

		if (mOtherInfoMap == null) {
			mOtherInfoMap = new HashMap<String, Object>();
		} else {
			mOtherInfoMap.clear();
		}

		mOtherInfoMap.putAll(map);
	}

	public Object getExtendedInfo(String key) {
		if (Utils.isEmpty(mOtherInfoMap)) {
			return null;
		}

		return mOtherInfoMap.get(key);
	}

	/**
	 * Reports mErrorCode to the listener, turning 101 into 200 for a vip user on a normal video. A
	 * barrage ad only sends its monitor report. Other types are destroyed, except a video ad with
	 * 101: it stays so the host's later inform* calls can send its empty-ad reports. A mid-roll is
	 * then also checked as resumed.
	 */
	final void fireFailedEvent() {
		ErrorCode error = mErrorCode;
		SLog.d(TAG, "fireFailedEvent: " + error);
		if (error != null && error.getCode() == 101) {
			if (isVip() && !isSpecialVideo()) {
				error = new ErrorCode(200, "User is vip.");
			}
		}
		if (mAdListener != null && error != null) {
			mAdListener.onFailed(error);
		}

		if (mAdType == TYPE_BARRAGE) {
			handleMonitorPing();
		} else {
			if (mErrorCode == null || (mErrorCode != null && mErrorCode.getCode() != 101)
					|| (mAdType != TYPE_LOADING && mAdType != TYPE_POSTROLL && mAdType != TYPE_MIDROLL)) {
				destroy();
			}
			if (mAdType == TYPE_MIDROLL) {
				informVideoResumed();
			}

		}
	}

	/**
	 * An already open view is skipped first; that skip is queued behind this message on the
	 * worker. Then offline CPD, a preloaded response, or an online request is used, in that order.
	 */
	private void loadNormalAd(AdRequest adRequest) {
		if (mViewState == ViewState.OPENED) {
			informAdSkipped(SkipCause.OTHER_REASON);
		}
		remove();

		// 初始化相关参数
		initLoadingAdParams();

		if (adRequest.isOfflineCPD()) {
			loadOfflineAd(adRequest);
			return;
		}

		// handle pre-load ad
		if (loadPreloadAd(adRequest)) {
			return;
		}

		// load ads from internet
		loadOnlineAd(adRequest);
	}

	/**
	 * When isLastPlayExpired reports false for this vid and interval, the offline response is
	 * used; a missing response gives 505 and a response error is fired as is. When it reports
	 * true, the load ends with 120.
	 */
	private void loadOfflineAd(AdRequest adRequest) {
		SLog.d(TAG, "CPD!!! Play");
		boolean isExpired = AdPlayController.getInstance().isLastPlayExpired(adRequest.getVid(),
				mAdConfig.getVidPlayInterval());
		if (!isExpired) {
			OfflineResponse adResponse = OfflineManager.getAdResponse(adRequest);
			isAdLoadingFinished = true;
			adRequest.setAdResponse(adResponse);

			ErrorCode error = null;
			if (adResponse != null) {
				adResponse.setVideoDuration(mAdRequest.getVideoDura());
				adResponse.setVid(mAdRequest.getVid());
				adResponse.setCid(mAdRequest.getCid());
				error = adResponse.getErrorCode();
			} else {
				error = new ErrorCode(505, "Something happened wrong internally.");
			}

			if (adResponse == null || error != null) {
				mErrorCode = error;
				fireFailedEvent();
			} else {
				handleAdResponse(adResponse);
			}

		} else {
			mErrorCode = new ErrorCode(120, "no ad for continued play.");
			fireFailedEvent();
		}
	}

	/**
	 * Returns true when the preloaded entry settled the load, either handled or failed with a
	 * final error. Errors 201, 202, 203 and 205 only reset the monitor and return false, so
	 * loadNormalAd goes on to an online request.
	 */
	private boolean loadPreloadAd(AdRequest adRequest) {
		boolean hasPreLoadAd = false;
		if (AdStore.getInstance().hasPreLoadAd(adRequest)) {
			LoadAdItem loadAdItem = AdStore.getInstance().getPreLoadAd(adRequest);
			if (loadAdItem != null) {
				if (loadAdItem.getAdResponse() != null) {
					isAdLoadingFinished = true;

					adRequest.setAdResponse(loadAdItem.getAdResponse());

					// set adRequest in adResponse because AdResponse.getAdRequest() may be called later
					loadAdItem.getAdResponse().setAdRequest(adRequest);

					try {
						// The ticker list is delivered once, filtered for live or not, and the
						// listener is then taken off the request so it does not get it again.
						if (adRequest.getAdListener() != null && adRequest.getAdResponse().getTickerInfoList() != null) {
							List<AdTickerInfo> list = adRequest.getAdResponse().getTickerInfoList();
							ArrayList<AdTickerInfo> tickerInfoList = AdResponse.getFilterredTickerInfoList(list,
									adRequest.getLive() == 1);
							adRequest.getAdListener().onGetTickerInfoList(tickerInfoList);
							adRequest.setAdListener(null);
						}
						handleAdResponse(loadAdItem.getAdResponse());
					} catch (Exception e) {
						// An exception here is reported and the preload still counts as used.
						if (adRequest.getAdType() == TYPE_LOADING) {
							AdPing.doExcptionPing(e, "loadPreRollAd preLoad");
						} else {
							AdPing.doExcptionPing(e, "loadPostRollAd preLoad");
						}
					}

					hasPreLoadAd = true;
				} else if (loadAdItem.getErrorCode() != null) {
					mErrorCode = loadAdItem.getErrorCode();

					switch (mErrorCode.getCode()) {
					case 201:
					case 202:
					case 203:
					case 205:
						// reset ping if the response is out of date or remove internal
						mAdMonitor.init();
						break;
					default:
						isAdLoadingFinished = true;
						fireFailedEvent();
						hasPreLoadAd = true;
						break;
					}
				}
			}
		}

		return hasPreLoadAd;
	}

	/**
	 * Requests the ad over the network; the listener detaches itself on the first callback. A null
	 * response becomes 505, failures keep the server's code, and a good response passes its ticker
	 * list to the listener once before handleAdResponse.
	 */
	private void loadOnlineAd(AdRequest adRequest) {
		AdLoad adLoad = new AdLoad(adRequest);
		adLoad.setRequestListener(new AdRequestListener() {

			@Override
			public void onResponse(AdResponse adResponse) {
				adLoad.setRequestListener(null);
				isAdLoadingFinished = true;

				adRequest.setAdResponse(adResponse);
				// Errors come through onFailed; a response handed here has none.
				ErrorCode error = null;
				if (adResponse == null) {
					error = new ErrorCode(505, "Something happened wrong internally.");
				}

				if (adResponse == null || error != null) {
					mErrorCode = error;
					fireFailedEvent();
				} else {
					if (adRequest.getAdListener() != null && adResponse.getTickerInfoList() != null) {
						List<AdTickerInfo> list = adResponse.getTickerInfoList();
						ArrayList<AdTickerInfo> tickerInfoList = AdResponse.getFilterredTickerInfoList(list,
								adRequest.getLive() == 1);
						adRequest.getAdListener().onGetTickerInfoList(tickerInfoList);
						adRequest.setAdListener(null);
					}
					handleAdResponse(adResponse);
				}
			}

			@Override
			public void onFailed(ErrorCode errorCode) {
				adLoad.setRequestListener(null);
				mErrorCode = errorCode;
				fireFailedEvent();
			}

		});
		AdService.getInstance().doRequest(adLoad);
	}

	// 统一结束本次View的所有请求。
	private void cancelLoading() {
		SLog.d(TAG, "cancelLoading");
		AdService.getInstance().cancelAllRequest();
	}

	/**
	 * The helpers 953-1005 give null or false when there is no response or the index is out of
	 * range, rather than throwing.
	 */
	private String getAdClickUrl() {
		String adClickUrl = null;
		if (null != mAdResponse && mAdResponse.getAdItemArray().length > mCurrentAdItemIndex) {
			adClickUrl = mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getClickUrl();
		}

		return adClickUrl;
	}

	private static String getAdClickUrl(AdResponse response, int index) {
		String adClickUrl = null;

		if (response != null && response.getAdItemArray().length > index) {
			adClickUrl = response.getAdItemArray()[index].getClickUrl();
		}

		return adClickUrl;
	}

	/**
	 * Also stores the result in mClickTextDesc; an item with an empty click text falls back to
	 * DETAIL_TEXT.
	 */
	final String getClickTextDesc() {
		mClickTextDesc = DETAIL_TEXT;
		String text = null;
		if (null != mAdResponse && mAdResponse.getAdItemArray().length > mCurrentAdItemIndex) {
			text = mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getClickTextDesc();
		}
		if (!TextUtils.isEmpty(text)) {
			mClickTextDesc = text;
		}
		return mClickTextDesc;
	}

	protected AdRequest getAdRequest() {
		return mAdRequest;
	}

	private boolean isAdClicked() {
		boolean isClicked = false;

		if (null != mAdResponse && mAdResponse.getAdItemArray().length > mCurrentAdItemIndex) {
			isClicked = mAdResponse.getAdItemArray()[mCurrentAdItemIndex].isClicked();
		}

		return isClicked;
	}

	private static boolean isAdClicked(AdResponse response, int index) {
		boolean isClicked = false;

		if (response != null && response.getAdItemArray().length > index) {
			isClicked = response.getAdItemArray()[index].isClicked();
		}

		return isClicked;
	}

	/**
	 * Returns true while inside 500 ms of the last accepted click; only accepted clicks move the
	 * time. Clicks at 1000, 1300 and 1600 ms: the first is taken, the second dropped (300 ms), the
	 * third taken (600 ms after 1000).
	 */
	private boolean isClickWait() {
		boolean clickWait = false;
		long currentTime = System.currentTimeMillis();
		clickWait = (currentTime - mLastClickTime) >= 500;
		if (clickWait) {
			mLastClickTime = currentTime;
		}
		return !clickWait;
	}

	final void doClick() {
		if (isClickWait()) {
			SLog.d(TAG, "return due to click-wait");
			SLog.d("AdBarrageManager", "return due to click-wait");
			return;
		}

		doClick(mAdResponse, mCurrentAdItemIndex);
	}

	/**
	 * Acts only for an item marked clickable with a click URL. Download ads send the click
	 * reports, record the click time and then download, install or start the app. Every other ad
	 * opens its landing page with the built URL.
	 */
	protected void doClick(AdResponse response, int index) {
		String adClickUrl = getAdClickUrl(response, index);
		if (isAdClicked(response, index) && adClickUrl != null) {
			String adUrl = InternetService.createUrl(adClickUrl,
					AdPing.getClickMap(response, response.getAdItemArray()[index].getLcount()), true,
					response.getAdRequest().getRequestId());

			if (isDownloadAd(response, index)) {

				// Both receivers are registered once per view and released in destroy; they keep
				// the detail button's text in step with the app's state.
				if (mInstallReceiver == null) {
					mInstallReceiver = new InstallReceiver();
					try {
						IntentFilter installFilter = new IntentFilter();
						installFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
						installFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
						installFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
						installFilter.addDataScheme("package");
						mContext.registerReceiver(mInstallReceiver, installFilter);
						SLog.v("registerInstallReceiver");
					} catch (Throwable t) {
					}
				}

				if (mDownloadReceiver == null) {
					IntentFilter downloadFilter = new IntentFilter();
					downloadFilter.addAction("com.tencent.qqlive.tad.download.taddownloadmanager");
					mDownloadReceiver = new DownloadReceiver();
					mContext.registerReceiver(mDownloadReceiver, downloadFilter);
				}

				AdItem adItem = response.getAdItemArray()[index];

				// 上报click组
				AdPing.pingUrl(adUrl);
				AdPing.doClickPing(adItem.getReportClickItems());

				AdQuality mAdQuality = new AdQuality();
				// 广告详情的点击事件所在视频的位置(sp)，
				if (mAdListener != null) {
					// Position within this item: roll position minus the earlier items' durations.
					// With items of 15000 and 15000 ms and position 20000, item 1 gets 5000.
					mAdQuality.setAdDidShownTime(mAdListener.reportPlayPosition() - getPrevAdDuration(index));
				}
				response.getMediaItemStats()[index].addItem(mAdQuality);

				// 下载类广告
				DownloadItem downloadItem = adItem.getDownloadItem();
				if (null != downloadItem) {
					downloadItem.oid = String.valueOf(adItem.getOid());

					// Type 1 goes through Utils.doDownload unless AppAdConfig turns it off, and
					// asks to install when done. Type 2 starts the app when installed, installs a
					// finished download (state 2), or starts a download.
					if (downloadItem.type == 1) {
						if (!AppAdConfig.getInstance().isForGoogle()) {
							AdDownloader.DownloadListener downloadListener = new AdDownloader.DownloadListener() {

								@Override
								public void onDownloadFinished(DownloadItem downloadItem) {
									// 弹出是否确认安装的对话框
									AppAdConfig.getInstance().onAdDownloadFinished(mContext, downloadItem,
											Configuration.ORIENTATION_PORTRAIT, true);
								}

							};
							Utils.doDownload(mContext, downloadItem, downloadListener, mAdType, adItem.getClickUrl());
						}
					} else if (downloadItem.type == 2) {
						String pname = downloadItem.pname;
						int versionCode = downloadItem.versionCode;
						if (Utils.isAppInstalled(mContext, pname, versionCode)) {
							Utils.startApp(mContext, pname);
						} else {
							if (downloadItem.state == 2) {
								installApp(downloadItem.savaPath, downloadItem.appDownloadUrl);
							} else {
								downloadApp(downloadItem);
							}
						}

						// A pause ad closes after a type 2 download click.
						if (mAdType == TYPE_PAUSE) {
							close();
						}
					}
				}

			} else { // 不是下载类广告的点击
				SLog.d(TAG, "doClick: " + adUrl);
				openLandingPage(adUrl, false, response, index);
			}
		}
	}

	/**
	 * The download manager is looked up by class name at run time; any failure, including the
	 * class being absent, goes to Utils.unignoreableException.
	 */
	private void downloadApp(DownloadItem downloadItem) {
		SLog.d(TAG, "downloadApp");
		String className = "com.tencent.qqlive.tad.download.TadDownloadManager";
		try {
			Class cls = Class.forName(className);
			Object manager = cls.getMethod("getInstance").invoke(null);

			Method method = cls.getMethod("startTask", String.class, String.class, String.class, String.class, String.class, Bitmap.class, boolean.class);

			method.invoke(manager, downloadItem.oid, downloadItem.pname, downloadItem.appDownloadUrl, downloadItem.appName, downloadItem.appLogoUrl, downloadItem.logoBitmap,
					downloadItem.autoInstall);
		} catch (Exception e) {
			SLog.d(TAG, "downloadApp" + e.getMessage());
			Utils.unignoreableException("静默下载失败！", e);
		}
	}

	/**
	 * Same reflective lookup, calling installApp with the saved file path.
	 */
	private void installApp(String savaPath, String appDownloadUrl) {
		String className = "com.tencent.qqlive.tad.download.TadDownloadManager";
		try {
			Class cls = Class.forName(className);
			Object manager = cls.getMethod("getInstance").invoke(null);

			Method method = cls.getMethod("installApp", String.class, String.class);

			method.invoke(manager, savaPath, appDownloadUrl);
		} catch (Exception e) {
			Utils.unignoreableException("安装失败！", e);

		}
	}

	/**
	 * Pauses what the page would cover: the barrage, a corner ad with time left (by broadcast)
	 * and, before an in-app page, the rich-media view and DSR view. System-opened URLs record the
	 * click time and go to openUrlBySystem. Otherwise the landing activity is tried when
	 * configured, falling back to an AdPage in the current activity.
	 */
	private void openLandingPage(String adUrl, boolean specialType, AdResponse response, int index) {
		SLog.v(TAG, "openLandingPage: " + adUrl);
		if (mAdListener != null) {
			mAdListener.onLandingViewWillPresent();
		}

		if (mAdBarrageManager != null) {
			int barrageAdStatus = mAdBarrageManager.getStatus();
			if (barrageAdStatus == 1) {
				mAdBarrageManager.pause();
			}
		}

		if (mCornerAdResumeTime != -1) {
			if (mCornerAdRemainderTime > 0) {
				Intent enterLandingPage = new Intent();
				enterLandingPage.setAction("app_on_enter_landing_page");
				mContext.sendBroadcast(enterLandingPage);
			}
		}

		AdItem item = response.getAdItemArray()[index];
		int openLandingPageWay = mAppAdConfig.getOpenLandingPageWay();
		// true 表示交给系统打开
		boolean openInApp = ("1".equals(item.getOpenUrlType()) || (openLandingPageWay == 0)) ? true : false;
		if (!specialType) {
			// Ordinary clicks keep intercepted URLs inside and send the click reports; specialType
			// skips both.
			openInApp &= Utils.isIntercepted(adUrl) ? false : true;
			AdPing.doClickPing(item.getReportClickItems());
		}

		long playTime = 0;
		if (mAdListener != null) {
			playTime = mAdListener.reportPlayPosition() - getPrevAdDuration(index);
		}

		String nativeUrl = makeNativeUrl(adUrl);

		// URLs with the app's own schemes always go to the system, whatever openInApp says.
		if (openInApp || nativeUrl != null) {
			String realUri = nativeUrl != null ? nativeUrl : adUrl;

			AdQuality mAdQuality = new AdQuality();
			// 广告详情的点击事件所在视频的位置(sp)，
			mAdQuality.setAdDidShownTime(playTime);
			response.getMediaItemStats()[index].addItem(mAdQuality);
			openUrlBySystem(realUri);
			return;
		}

		if (mBaseMraidAdView != null) {
			mBaseMraidAdView.onApplicationResignActive(BaseMraidAdView.ActiveType.LANDING_PAGE);
		}

		if (adDsrView != null) {
			adDsrView.deactive();
		}

		String adId = String.valueOf(item.getOid());
		boolean useSafeInterface = item.useSafeInterface();
		AdShareInfo adShareInfo = item.getShareInfo();
		if (mAdConfig.useLandingActivity()) {
			Intent intent = new Intent(SystemUtil.getPackageName() + ".Tencent.AdLandingPage");
			intent.putExtra("landing_page_oid", adId);
			intent.putExtra("use_safe_interface", useSafeInterface);
			intent.putExtra("AD_LANDING_PAGE_URL", adUrl);
			intent.putExtra("played_index", index);
			intent.putExtra("played_time", playTime);
			intent.putExtra("landing_page_player", true);
			intent.putExtra("share_info", adShareInfo);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (response.getAdRequest() != null) {
				intent.putExtra("request_id", response.getAdRequest().getRequestId());
			}
			try {
				SLog.d(TAG, "try to openLandingPage in independent activity");
				mContext.startActivity(intent);
				// The receiver brings the landing activity's stats and close event back; see
				// AdLandingReceiver.
				registerLandingReceiver();
				SLog.d(TAG, "openLandingPage in independent activity");
				return;
			} catch (Throwable t) {
				if (SLog.isDebug() && !"com.tencent.ads".equals(SystemUtil.getPackageName())) {
					Utils.unignoreableException("OpenLandingPageFailed, try to use single View", t);
				}
			}
		}

		initAdPage(useSafeInterface);

		mAdPage.setRequestId(mAdRequest.getRequestId());
		SLog.d(TAG, "load LandingPage");
		mAdPage.setOid(adId);
		mAdPage.setShareInfo(adShareInfo);

		mAdPage.needStatQuality(playTime, index);
		mAdPage.attachToCurrentActivity();
		mAdPage.loadWebView(adUrl);
	}

	final void openLandingPage(String adUrl, boolean specialType) {
		openLandingPage(adUrl, specialType, mAdResponse, mCurrentAdItemIndex);
	}

	private String makeNativeUrl(String adUrl) {
		String ret = null;
		if (adUrl.startsWith("txvideo") || adUrl.startsWith("tenvideo2") || adUrl.startsWith("qqlive")) {
			ret = adUrl;
			if (!ret.contains("sender=self")) {
				ret += "&sender=self";
			}
		}
		return ret;
	}

	/**
	 * Registered with LocalBroadcastManager, once per view; a failure leaves the field set, so no
	 * retry happens.
	 */
	private void registerLandingReceiver() {
		if (mLandingReceiver == null) {
			mLandingReceiver = new AdLandingReceiver();
			try {
				IntentFilter landingFilter = new IntentFilter();
				landingFilter.addAction("landing_broadcast_action");
				LocalBroadcastManager.getInstance(mContext).registerReceiver(mLandingReceiver, landingFilter);
				SLog.v(TAG, "registerLandingReceiver");
			} catch (Throwable t) {
			}
		}
	}

	/**
	 * Pauses and resumes the barrage with the screen and app state; registered once.
	 */
	private void registerBarrageAdReceiver() {
		if (mBarrageAdReceiver == null) {
			mBarrageAdReceiver = new BarrageAdReceiver();
			try {
				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_SCREEN_ON);
				filter.addAction(Intent.ACTION_SCREEN_OFF);
				filter.addAction("app_on_switch_foreground");
				filter.addAction("app_on_switch_background");
				mContext.registerReceiver(mBarrageAdReceiver, filter);
				SLog.v(TAG, "registerBarrageAdReceiver:");
			} catch (Throwable t) {
				SLog.d(TAG, t.getMessage());
			}
		}
	}

	/**
	 * One AdPage is reused until its close callback clears it; the close may also end a pause or
	 * corner ad.
	 */
	private void initAdPage(boolean useSafeInterface) {
		SLog.d(TAG, "initAdPage");
		if (mAdPage == null) {
			AdPageListener listener = new AdPageListener() {

				@Override
				public void onLandingViewPresented() {
				}

				@Override
				public void onLandingViewWillClose() {
				}

				@Override
				public void onLandingViewClosed() {
					// The page has already taken itself off the activity.
					mAdPage = null;
					closeAdOnLandingClose();
				}

			};
			mAdPage = new AdPage(mContext, listener, false, useSafeInterface, getVideoAdServieHandler());
		}
	}

	/**
	 * Only outside landscape, where the player is small, does closing the landing page close a
	 * pause or corner ad.
	 */
	final void closeAdOnLandingClose() {
		if (getScreenOrientation() != Configuration.ORIENTATION_LANDSCAPE) {
			if (mAdType == TYPE_PAUSE) {
				close();
			} else if (mAdType == TYPE_CORNER_SIGN) {
				closeCornerAd();
			}
		}
	}

	/**
	 * A device with no app for the URL gets a toast instead of a crash.
	 */
	private void openUrlBySystem(String adUrl) {
		if (adUrl != null) {
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(adUrl));
				mContext.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Utils.shortToast("您还没安装浏览器");
			}
		}
	}

	private Button createButton(String imgName) {
		Button button = new Button(mContext);
		button.setBackgroundColor(Color.TRANSPARENT);
		// Assets are scaled by half the screen density.
		button.setBackgroundDrawable(Utils.drawableFromAssets(imgName, Utils.sDensity / 2));
		return button;
	}

	/**
	 * Runs on the main thread from MESSAGE_INIT_ADVIEW. The TV app gets only a countdown, and none
	 * on channel 100. Other apps get gestures and the DSP tag, plus the return, countdown,
	 * bottom-right and selector views their config and state allow.
	 */
	final void createUI() {
		if (mIsTVApp) {
			if (100 != AdSetting.getChid()) {
				if (mAppAdConfig.isShowCountDown()) {
					createCountDownUI();
				}
			}
		} else {

			// common ui
			mGestureListener = new GestureListener();
			mGestureDetector = new GestureDetector(mContext, mGestureListener);
			createDspTagUI();

			if (!mIsNewsApp) {
				if (mAppAdConfig.isShowReturn()) {
					createReturnUI();
				}
			}

			if (mAppAdConfig.isShowCountDown() || mAppAdConfig.isShowSkip()) {
				createCountDownUI();
			}

			if (mAppAdConfig.isShowFullScrn() || mAppAdConfig.isShowAdDetailButton() || mAppAdConfig.isShowVolume()) {
				createRightBottomLayout();
			}

			if (mIsAdSelectorReady) {
				createAdSelectorUI();
				createAdSelectorCountDownUI();
			}

		}
	}

	/**
	 * One option per item, with the caption and duration from AdConfig; a chosen option runs
	 * adOptionSelected with cancel true, which also closes the selector.
	 */
	private void createAdSelectorUI() {
		AdSelectorView adSelectorView = new AdSelectorView(getContext(), getScreenOrientation());
		String selectCaption = mAdConfig.getAdSelectorCaption();
		adSelectorView.setCaption(selectCaption);
		adSelectorView.setAdItems(mAdResponse.getAdItemArray());
		adSelectorView.setDuration(mAdConfig.getAdSelectorDuration());

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

		adSelectorView.setAdSelectorListener(new AdSelectorView.AdSelectorListener() {

			@Override
			public void onAdOptionClicked(int item) {
				// A chosen option closes the selector.
				adOptionSelected(item, true);
			}

		});

		addView(adSelectorView, params);

		mAdSelectorView = adSelectorView;
	}

	/**
	 * A second countdown for the selector's time, whose skip tip turns the selector off for good.
	 */
	private void createAdSelectorCountDownUI() {
		boolean hasAdVip = checkPostVipCommend();
		CountDownView countDownView = new CountDownView(getContext(), false, mIsTVApp, mIsVideoApp, false, false, false, false, hasAdVip, true);
		countDownView.setCountDownValue(mAdConfig.getAdSelectorDuration());
		countDownView.setSkipTipText(AD_SELECTOR_DISABLE_TIP);
		countDownView.setSkipTipOnClickListener(new SkipTipClickListener() {

			@Override
			public void onClick() {
				userDisabledAdSelector();
			}
		});

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.RIGHT | Gravity.TOP;
		params.topMargin = Math.round(COUNT_DOWN_VIEW_TOP_MARGIN * Utils.sDensity);
		params.rightMargin = Math.round(COUNT_DOWN_VIEW_RIGHT_MARGIN * Utils.sDensity);
		// this is to avoid overlapping of center align title and count-down text
		params.leftMargin = Math.round(COUNT_DOWN_VIEW_LEFT_MARGIN * Utils.sDensity);
		addView(countDownView, params);

		mAdSelectorCountDownUI = countDownView;
	}

	/**
	 * Decides whether the countdown shows the vip style of skip. A short video (under the
	 * threshold, not TV, not offline CPD) gets it, unless it is a special video that should still
	 * carry ads. TrueView and vip-recommend items get it regardless. Threshold 300 with a 200-long
	 * video gives vip style.
	 */
	private void createCountDownUI() {
		boolean isVipVideo = false;
		int skipThreshold = mAppAdConfig.getSkipAdThreshold();
		// -99 means the app left the threshold unset, so AdConfig's duration is used.
		if (skipThreshold == -99) {
			skipThreshold = mAdConfig.getDuration();
		}
		if (!mIsTVApp && mAdResponse != null && mAdResponse.getVideoDuration() < skipThreshold && !mAdRequest.isOfflineCPD()) {
			SLog.d(TAG, "video duration: " + mAdResponse.getVideoDuration() + ", skip threshold: " + skipThreshold);
			if (isSpecialVideo() && mAppAdConfig.shouldWarnerHaveAd()) {
				isVipVideo = false;
			} else {
				isVipVideo = true;
			}
		}
		if (mIsCurAdTrueView) {
			isVipVideo = true;
		}
		boolean hasAdVip = checkPostVipCommend();
		if (hasAdVip) {
			isVipVideo = true;
		}
		boolean offlineCPD = mAdRequest != null && mAdRequest.isOfflineCPD();

		CountDownView countDownView = new CountDownView(getContext(), offlineCPD, mIsTVApp, mIsVideoApp, isSpecialVideo(), isWarnerVideo(), isHBOVideo(), mIsCurAdTrueView, hasAdVip,
				isVipVideo);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.RIGHT | Gravity.TOP;
		params.topMargin = Math.round(COUNT_DOWN_VIEW_MARGIN_TOP * Utils.sDensity);
		params.rightMargin = Math.round(COUNT_DOWN_VIEW_RIGHT_MARGIN * Utils.sDensity);
		// this is to avoid overlapping of center align title and count-down text
		params.leftMargin = Math.round(COUNT_DOWN_VIEW_LEFT_MARGIN * Utils.sDensity);
		addView(countDownView, params);
		countDownView.setWarnerOnClickListener(new WarnerClickListener() {

			@Override
			public void onClick() {
				clickWarnerTip();
			}

		});

		countDownView.setSkipTipOnClickListener(new SkipTipClickListener() {

			@Override
			public void onClick() {
				// Skipping needs API 11 or higher; on older devices the tip does nothing.
				if (Build.VERSION.SDK_INT >= 11) {
					skipAdClicked();
					skipCurAd();
				}
			}
		});
		mCountDownUI = countDownView;
	}

	/**
	 * Runs on the main thread once attached. It sets the ad volume to 60% of the current one and
	 * builds the view for mAdType. Then it either opens the ad selector or becomes visible, unless
	 * in mini view.
	 */
	final void showAd() {
		SLog.d("showAd");
		try {
			mVideoVolume = getCurrentVolume();
			mCurrentVolume = (int) (mVideoVolume * VOLUME_RATIO + 0.5f);
			if (mCurrentVolume > 0) {
				mLastUnmuteVolume = mCurrentVolume;
			}
			setAdVolume(mCurrentVolume);
			if (mAdType == TYPE_LOADING || mAdType == TYPE_POSTROLL || mAdType == TYPE_MIDROLL) {
				addNormalAd();
			} else if (mAdType == TYPE_PAUSE) {
				addPauseAd();
			} else if (mAdType == TYPE_IVB || mAdType == TYPE_CLICK_BUY) {
				addIvbAd();
			} else if (mAdType == TYPE_CORNER_SIGN) {
				if (mIsTVApp) {
					addIvbAd();
				} else {
					addCornerAd();
				}
			}

			if (mIsAdSelectorReady) {
				showAdSelectorUI();
			} else {
				if (!mIsMiniView) {
					setVisibility(VISIBLE);
				}
			}
		} catch (Exception e) {
			AdPing.doExcptionPing(e, "AdView showAd");
		}
	}

	/**
	 * Starts the countdown thread and adds this view to the anchor at full size. It listens for
	 * volume, headset and app switches on non-TV apps, and hides the return button for play modes
	 * 11 and 12.
	 */
	private void addNormalAd() {
		SLog.d("addNormalAd");

		// Sponsor time is left out: 30000 ms in all with 5000 ms sponsor shows 25.
		int seconds = (int) Math.round((mAdTotalDuration - mAdWKDuration) / 1000.0);
		if (mCountDownUI != null) {
			mCountDownUI.postSetCountDownValue(seconds);
		}
		startCountDownThread();

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		setFocusable(true);
		requestFocus();

		if (mAnchor != null) {
			mAnchor.addView(this, params);
		}

		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				doClick();
			}

		});
		setClickable(isFullScreenClickableAd());

		if (!mIsTVApp && mVolumeReceiver == null) {
			mVolumeReceiver = new VolumeReceiver();
			try {
				IntentFilter volumeFilter = new IntentFilter();
				volumeFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
				volumeFilter.addAction(Intent.ACTION_HEADSET_PLUG);
				volumeFilter.addAction("app_on_switch_background");
				volumeFilter.addAction("app_on_switch_foreground");
				mContext.registerReceiver(mVolumeReceiver, volumeFilter);
				SLog.v(TAG, "registerVolumeReceiver:");
			} catch (Throwable t) {
			}
		}

		if (mAdRequest.getPlayMode() == 11 || mAdRequest.getPlayMode() == 12) {
			showReturn(false);
		}
	}

	public void attachTo(ViewGroup anchor) {
		SLog.d(TAG, "attachTo");
		// Skipped when already attached to the anchor it last had; an Activity context from the
		// anchor replaces mContext so landing pages and dialogs can start from it.
		if (mAnchor == null || getParent() != mAnchor) {
			mAnchor = anchor;

			Context context = anchor.getRootView().getContext();

			if (mContext == null || context instanceof Activity) {
				mContext = getValidContext(context);
			}

			showUI();
		}
	}

	private void initAdView() {
		mHandler.sendEmptyMessage(MESSAGE_INIT_ADVIEW);
	}

	private void showUI() {
		mHandler.sendEmptyMessage(MESSAGE_SHOW_UI);
		// OPENED is set before the posted message is handled, so state moves ahead of the UI.
		mViewState = ViewState.OPENED;
	}

	private void show() {
		SLog.d("show");
		mHandler.sendEmptyMessage(MESSAGE_SHOW);
	}

	private void hide() {
		SLog.d("hide");
		mHandler.sendEmptyMessage(MESSAGE_HIDE);
	}

	/**
	 * With all true, every listed empty item is reported, counted in the monitor and, for offline
	 * CPD, counted as a played round; the list is then cleared. Otherwise only items of the
	 * current item's type whose round is lower are reported and removed: with the current item in
	 * round 3, empty items of that type in rounds 2 and 4 leave only the round-4 one.
	 */
	final void doEmptyPing(boolean all) {
		if (mAdResponse == null || mEmptyAdList == null || mEmptyAdList.size() == 0) {
			return;
		} else {
			// check ads in EmptyAdList ,if ads playcount > lcount , ping it
			if (all) {
				for (Iterator it = mEmptyAdList.iterator(); it.hasNext();) {
					AdItem adItem = (AdItem) it.next();
					AdPing.doEmptyPing(mAdResponse, adItem);
					mAdMonitor.addOid("1");
					if (mAdRequest.isOfflineCPD()) {
						OfflineManager.addPlayRound(adItem.getLcount());
					}
				}
				// 清空空广告列表
				mEmptyAdList.clear();
				return;
			}

			if (mAdResponse.getAdItemArray().length <= 0) {
				return;
			}

			int currentAdLcount = mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getLcount();

			String currentAdType = mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getType();
			Iterator it = mEmptyAdList.iterator();
			while (it.hasNext()) {
				AdItem adItem = (AdItem) it.next();
				int emptyAdLcount = adItem.getLcount();
				String emptyAdType = adItem.getType();
				if (currentAdType.equals(emptyAdType)) {
					if (emptyAdLcount < currentAdLcount) {
						if (mAdRequest.isOfflineCPD()) {
							OfflineManager.addPlayRound(adItem.getLcount());
						}
						AdPing.doEmptyPing(mAdResponse, adItem);
						mAdMonitor.addOid("1");
						it.remove();
					}
				}
			}
		}
	}

	/**
	 * Narrows the response in steps, saving each result into mAdResponse: valid items, then for
	 * non-test users recently played ads, the ad count cap and vip rules. Each empty result fires
	 * its own error (101, 602, 604) and 230 stops a hollywood-vip user who is not a vip. It then
	 * sets up timing, audio and the UI, and hands the videos or the selector to the listener.
	 */
	final void handleAdResponse(AdResponse adResponse) {
		if (null == adResponse) {
			return;
		}

		mAdResponse = adResponse;

		AdItem[] originAdItemArray = mAdResponse.getAdItemArray();
		SLog.d(TAG, "original adItemArray length: " + originAdItemArray.length);

		if (originAdItemArray != null && originAdItemArray.length > 0) {
			mFirstAdItem = originAdItemArray[0];
		}

		// 处理isLcount
		AdItem[] adItemArray = getValidAd(originAdItemArray);

		// A streaming first item means one native rich-media stream plays the whole roll.
		boolean isNativeRichMedia = adItemArray.length > 0 && adItemArray[0].getAdVideoItem() != null && adItemArray[0].getAdVideoItem().isStreaming();

		SLog.d(TAG, "valid adItemArray length: " + adItemArray.length);

		// Counts as loaded even if filtering leaves nothing; stopAd uses this flag.
		isAdLoadSuc = true;
		isPlayed = false;
		SLog.v("ad load suc");
		mAdResponse.setAdItemArray(adItemArray);
		if (adItemArray.length == 0) {
			mErrorCode = new ErrorCode(101, "no ad for this vid.");
			fireFailedEvent();
			return;
		}

		if (!cIsTestUser) {
			// 过滤已经播放的广告，即同一个广告不能在 MaxSameAdInterval 时间内出现多次
			adItemArray = removePlayedAd(adItemArray);
			SLog.d(TAG, "removePlayedAd adItemArray length: " + adItemArray.length);
			mAdResponse.setAdItemArray(adItemArray);
			if (adItemArray == null || adItemArray.length == 0) {
				mErrorCode = new ErrorCode(602, "No proper ad due to same ad interval control.");
				fireFailedEvent();
				return;
			}

			// 控制播放广告的最大数量
			adItemArray = checkAdAmount(adItemArray);
			SLog.d(TAG, "checkAdAmount adItemArray length: " + adItemArray.length);
			mAdResponse.setAdItemArray(adItemArray);
			if (adItemArray == null || adItemArray.length == 0) {
				mErrorCode = new ErrorCode(604, "MaxAdAmount is 0.");
				fireFailedEvent();
				return;
			}

			if (isHollyWoodVip() && !isVip() && adItemArray.length > 0) {
				SLog.d(TAG, "User is vip with Ad.");
				mErrorCode = new ErrorCode(230, "User is vip with Ad.");
				fireFailedEvent();
				return;
			}
		}

		getAppInstallState(adItemArray);

		// 下载富媒体片源
		downloadRichMediaFodder(adItemArray);

		mIsCurAdTrueView = checkTrueView(adItemArray);
		if (mIsCurAdTrueView && adItemArray.length > 0) {
			mAdMonitor.trueView.isExist = true;
			mAdMonitor.trueView.oid = String.valueOf(adItemArray[0].getOid());
			mAdMonitor.trueView.adDuration = adItemArray[0].getDuration();
		}

		if (mAdResponse.isAdSelector()) {
			mIsAdSelectorReady = checkAdSelectorReady();
		}

		// 设置广告总时长mAdTotalDuration
		for (AdItem adItem : adItemArray) {
			mAdTotalDuration += adItem.getDuration();
			if (AdParam.AD_TYPE_SPONSOR_VALUE.equals(adItem.getType())) {
				mAdWKDuration += adItem.getDuration();
			}
		}

		SLog.d(TAG, "mAdTotalDuration=" + mAdTotalDuration + ",WK=" + mAdWKDuration);
		mAdMonitor.setAdQualityArray(mAdResponse.getMediaItemStats());

		// -99 means the app setting is unset and AdConfig's value is used.
		cDetailShowTime = (mAppAdConfig.getAdDetailShowTime() != -99) ? mAppAdConfig.getAdDetailShowTime() : mAdConfig.getClickShowTime();

		// App当前是否显示点击按钮
		cIsShowDetailButton = mAppAdConfig.isShowAdDetailButton() && mAdConfig.isOpenClick();

		// try to get audio manager
		if (!mIsTVApp) {
			// Non-TV apps remember the video volume now so resumeAdVolume can give it back later.
			mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			mVideoVolume = getCurrentVolume();
			mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			mCurrentVolume = (int) (mVideoVolume * VOLUME_RATIO + 0.5f);
			if (mCurrentVolume > 0) {
				mLastUnmuteVolume = mCurrentVolume;
			}
		}

		// Queued before the listener call, so the UI is built on the main thread before the host
		// can attach the view.
		initAdView();

		if (!mAdResponse.isAdSelector()) {
			informCurrentAdIndex(0);

			AdVideoItem[] adVideoItem;
			if (isNativeRichMedia) {
				adVideoItem = new AdVideoItem[1];
				// One item for the whole stream, lasting the roll's total time.
				adVideoItem[0] = new AdVideoItem(true, adItemArray[0].getAdVideoItem().getUrlList(), mAdTotalDuration);
			} else {
				adVideoItem = new AdVideoItem[adItemArray.length];
				for (int i = 0; i < adVideoItem.length; i++) {
					adVideoItem[i] = adItemArray[i].getAdVideoItem();
				}
			}

			SLog.d("mAdListener.onReceiveAd");

			mAdMonitor.setStartFbt();
			if (mAdListener != null) {
				mAdListener.onReceiveAd(adVideoItem, mAdResponse.getType());
			}
			return;
		} else if (mAdListener != null && mAdResponse.isAdSelector() && mIsAdSelectorReady) {
			SLog.d("mAdListener.onReceiveAdSelector");
			mAdListener.onReceiveAdSelector(mAdResponse.getType());
			return;
		} else if (mAdListener != null && mAdResponse.isAdSelector() && !mIsAdSelectorReady) {
			// A selector response whose images are not all loaded falls back to the first option
			// via the main thread.
			mHandler.sendEmptyMessage(MESSAGE_ADSELECTOR_SKIPPED);
		}
	}

	/**
	 * get app install state
	 */
	private void getAppInstallState(AdItem[] adItemArray) {
		AdMonitor.ApkState apkState = null;
		if (Utils.isEmpty(adItemArray)) {
			return;
		}

		String installState;
		for (AdItem adItem : adItemArray) {
			if (null == adItem || !adItem.isDownload()) {
				continue;
			}

			DownloadItem downloadItem = adItem.getDownloadItem();
			if (null == downloadItem || TextUtils.isEmpty(downloadItem.pname)) {
				continue;
			}

			int versionCode = Utils.getAppVersion(mContext, downloadItem.pname);
			if (versionCode == -1) {
				installState = "1";
			} else if (versionCode >= downloadItem.versionCode) {
				installState = "-1";
			} else {
				installState = "0";
			}

			if (apkState == null) {
				apkState = new AdMonitor.ApkState();
				apkState.oid = String.valueOf(adItem.getOid());
				apkState.pkg = downloadItem.pname;
				apkState.state = installState;
				apkState.version = String.valueOf(downloadItem.versionCode);

			} else {
				AdMonitor.ApkState aApkState = new AdMonitor.ApkState();
				aApkState.oid = String.valueOf(adItem.getOid());
				aApkState.pkg = downloadItem.pname;
				aApkState.state = installState;
				aApkState.version = String.valueOf(downloadItem.versionCode);
				apkState.merge(aApkState);
			}
		}

		if (apkState != null && mAdMonitor != null) {
			mAdMonitor.setApkState(apkState);
		}
	}

	// AdSelectorListener
	final void adOptionSelected(int item, boolean cancel) {
		SLog.d(TAG, "AdSelector option " + item + " selected");
		if (cancel) {
			dismissAdSelectorUI();
		}

		AdItem selectedAdItem = mAdResponse.getAdItemArray()[item];
		mAdMonitor.adSelector.playOid = String.valueOf(selectedAdItem.getOid());
		mAdTotalDuration = selectedAdItem.getDuration();
		mAdWKDuration = 0;

		// Rounds up to whole seconds: 15500 ms gives ceil(15.5) + 0.1 = 16.1, shown as 16.
		mCountDownUI.postSetCountDownValue((int) (Math.ceil(mAdTotalDuration / 1000.0) + 0.1));

		AdItem[] selectedAdItemArray = { selectedAdItem };
		mAdResponse.setAdItemArray(selectedAdItemArray);
		informCurrentAdIndex(0);

		boolean isNativeRichMedia = selectedAdItem.getAdVideoItem() != null && selectedAdItem.getAdVideoItem().isStreaming();
		AdVideoItem[] adVideoItem;
		if (isNativeRichMedia) {
			adVideoItem = new AdVideoItem[1];
			adVideoItem[0] = new AdVideoItem(true, selectedAdItem.getAdVideoItem().getUrlList(), mAdTotalDuration);
		} else {
			adVideoItem = new AdVideoItem[1];
			adVideoItem[0] = selectedAdItem.getAdVideoItem();
		}

		SLog.d("calling mAdListener.onReceiveAd() from AdSelector");
		mAdMonitor.setStartFbt();
		if (mAdListener != null) {
			mAdListener.onReceiveAd(adVideoItem, mAdType);
		}
	}

	final void userDisabledAdSelector() {
		// persist ad selector state
		mAppConfigController.setAdSelectorDisabled();
		adOptionSelected(0, true);
	}

	/**
	 * Swaps the main countdown for the selector's and starts the selector timer of duration
	 * seconds. Clicks are turned off and the whole view slides down by 20% of the parent's height
	 * over 500 ms, holding the end position.
	 */
	private void showAdSelectorUI() {
		SLog.d(TAG, "showing ad selector ui");
		post(new Runnable() {

			@Override
			public void run() {
				setVisibility(View.VISIBLE);
			}

		});
		mCountDownUI.postSetVisibility(View.GONE);
		mAdSelectorView.postSetVisibility(View.VISIBLE);
		mAdSelectorCountDownUI.postSetVisibility(View.VISIBLE);

		mAdSelectorCountDownRunnable = new AdSelectorCountDownRunnable(mAdConfig.getAdSelectorDuration() * 1000);
		new Thread(mAdSelectorCountDownRunnable).start();
		setClickable(false);

		post(new Runnable() {

			@Override
			public void run() {
				Animation anim = new TranslateAnimation(
				/* from X type */Animation.RELATIVE_TO_PARENT, 0.0f,
				/* to X type */Animation.RELATIVE_TO_PARENT, 0.0f,
				/* from Y type */Animation.RELATIVE_TO_PARENT, 0.0f,
				/* to Y type */Animation.RELATIVE_TO_PARENT, 0.2f);
				anim.setFillAfter(true);
				anim.setDuration(500);
				startAnimation(anim);
			}

		});
	}

	/**
	 * Undoes showAdSelectorUI; clearing mAdSelectorCountDownRunnable makes a timeout already
	 * posted by that timer do nothing.
	 */
	private void dismissAdSelectorUI() {
		SLog.d(TAG, "dismissing ad selector ui");

		post(new Runnable() {

			@Override
			public void run() {
				Animation anim = new TranslateAnimation(
				/* from X type */Animation.RELATIVE_TO_PARENT, 0.0f,
				/* to X type */Animation.RELATIVE_TO_PARENT, 0.0f,
				/* from Y type */Animation.RELATIVE_TO_PARENT, 0.2f,
				/* to Y type */Animation.RELATIVE_TO_PARENT, 0.0f);
				anim.setFillAfter(true);
				anim.setDuration(500);
				startAnimation(anim);
			}

		});
		// update ui
		mCountDownUI.postSetVisibility(View.VISIBLE);
		mAdSelectorCountDownUI.postSetVisibility(View.GONE);
		mAdSelectorView.postSetVisibility(View.GONE);

		if (mAdSelectorCountDownRunnable != null) {
			mAdSelectorCountDownRunnable.stop();
			mAdSelectorCountDownRunnable = null;
		}
		setClickable(isFullScreenClickableAd());
	}

	/**
	 * TrueView needs config approval, a non-TV app and exactly one item that is marked TrueView
	 * and is not of type "WK".
	 */
	private boolean checkTrueView(AdItem[] adItemArray) {
		return cIsTrueViewAllowed && !mIsTVApp && adItemArray.length == 1 && adItemArray[0].isTrueview() && !adItemArray[0].getType().equalsIgnoreCase("WK");
	}

	/**
	 * True when the current item and the one before it differ in the vip-recommend flag.
	 */
	private boolean checkMixPostroll() {
		boolean mixPostroll = false;
		if (mCurrentAdItemIndex >= 1) {
			AdItem adItem1 = mAdResponse.getAdItemArray()[mCurrentAdItemIndex - 1];
			AdItem adItem2 = mAdResponse.getAdItemArray()[mCurrentAdItemIndex];
			mixPostroll = adItem1.isVipCommendAd() ^ adItem2.isVipCommendAd();
		}
		return mixPostroll;
	}

	final boolean checkPostVipCommend() {
		if (mAdResponse == null) {
			return false;
		} else {
			// Reads the current item's flag.
			return mAdResponse.getAdItemArray()[mCurrentAdItemIndex].isVipCommendAd();
		}
	}

	private AdItem[] getPostVipCommendAd() {
		List<AdItem> adItemList = new ArrayList<AdItem>();
		if (mAdResponse != null) {
			AdItem[] adItems = mAdResponse.getAdItemArray();
			for (AdItem item : adItems) {
				if (item.isVipCommendAd()) {
					adItemList.add(item);
				}
			}
		}
		return adItemList.toArray(new AdItem[0]);
	}

	/**
	 * Ready only for a post-roll selector response with 2 or 3 items, not turned off by the user
	 * or AdConfig, with every option image loaded. Oids are added to the monitor before the image
	 * check, so they are listed even when it fails.
	 */
	private boolean checkAdSelectorReady() {
		if (mAdResponse == null || (mAppConfigController != null && mAppConfigController.isAdSelectorDisabled()) || (mAdConfig != null && !mAdConfig.isAdSelectorEnabled())) {
			return false;
		}

		AdItem[] adItems = mAdResponse.getAdItemArray();
		if (!(mAdType == TYPE_POSTROLL && mAdResponse.isAdSelector() && adItems.length >= 2 && adItems.length <= 3)) { // not adselector
			return false;
		}

		boolean hasImageMissing = false;
		for (int i = 0; i < adItems.length; i++) {
			if (adItems[i].getAdSelectorImage() == null) {
				hasImageMissing = true;
			}
			mAdMonitor.adSelector.oidList.add(String.valueOf(adItems[i].getOid()));
		}
		if (hasImageMissing) { // not all options loaded successfully
			SLog.w("ADSELECTOR", "AdSelector loading failed");
			return false;
		}

		mAdMonitor.adSelector.isExist = true;
		return true;
	}

	// 视频区点击播放模式
	final boolean isFullScreenClickableAd() {
		boolean fullscreen = false;
		if (mAdRequest != null && mAdRequest.isOfflineCPD()) {
			return fullscreen;
		}

		try {
			SLog.v(TAG, "mcgi fullscreen: " + mAppAdConfig.isSupportFullscreenClick());
			if (mAppAdConfig.isSupportFullscreenClick()) {
				if (mAdResponse != null && mAdResponse.getAdItemArray() != null) {
					SLog.v(TAG, "silverlight fullscreen: " + cIsFullScreen + "\norder fullscreen: " + mAdResponse.getAdItemArray()[mCurrentAdItemIndex].isFullScreenClickable());
					fullscreen = mAdResponse.getAdItemArray()[mCurrentAdItemIndex].isFullScreenClickable() && cIsFullScreen;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fullscreen;
	}

	/**
	 * A type 2 download ad loads its logo into memory so the download manager gets a bitmap.
	 */
	private void checkDownloadAd() {
		if (isDownloadAd()) {
			DownloadItem downloadItem = mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getDownloadItem();

			// DIY app, download logo to memory
			if (downloadItem.type == 2) {
				downloadAppLogo(downloadItem);
			}

		}
	}

	// 是否为下载类广告
	final boolean isDownloadAd() {
		try {
			if (null != mAdResponse && null != mAdResponse.getAdItemArray()) {
				AdItem adItem = mAdResponse.getAdItemArray()[mCurrentAdItemIndex];
				return adItem.isDownload();
			}
		} catch (Exception e) {

		}

		return false;
	}

	private static boolean isDownloadAd(AdResponse response, int index) {
		try {
			if (null != response && null != response.getAdItemArray()) {
				AdItem adItem = response.getAdItemArray()[index];
				return adItem.isDownload();
			}
		} catch (Exception e) {

		}

		return false;
	}

	/**
	 * Fetches the logo in the background; on success it is stored on the same DownloadItem, and an
	 * empty URL does nothing.
	 */
	private void downloadAppLogo(DownloadItem downloadItem) {

		String url = downloadItem.appLogoUrl;
		SLog.d(TAG, "downloadAppLogo url: " + url);

		if (TextUtils.isEmpty(url)) {
			return;
		}

		ImageLoad imageLoad = new ImageLoad(url);
		imageLoad.setLoadListener(new ImageLoad.LoadListener() {
			public void onLoading() {
			}

			public void onReceived(Bitmap bitmap) {
				imageLoad.setLoadListener(null);
				if (bitmap != null) {
					downloadItem.logoBitmap = bitmap;
				}
			}

		});
		LoadService.getInstance().loadImage(imageLoad);
	}

	/**
	 * Numbers every item's round (lcount), with separate counters for sponsor and other items,
	 * counting empty items as well. It keeps items that have a video, non-sponsor first, then
	 * sponsor. [A, S1, B without video and oid 1, S2] gives A=1, S1=1, B=2, S2=2; the result is
	 * [A, S1, S2] and B goes to mEmptyAdList. Items without a video and another oid are dropped.
	 */
	private AdItem[] getValidAd(AdItem[] adItems) {
		AdItem[] validAdItems = null;
		int adableIndex = 1;
		int sponsorIndex = 1;
		ArrayList<AdItem> adItemList = new ArrayList<AdItem>(); // 有素材的广告列表
		ArrayList<AdItem> sponsorAdItemList = new ArrayList<AdItem>(); // 有素材的赞助商广告列表
		mEmptyAdList = new ArrayList<AdItem>(); // 记录空广告列表
		for (AdItem item : adItems) {
			// 给广告设置轮位
			if (AdParam.AD_TYPE_SPONSOR_VALUE.equals(item.getType())) {
				item.setLcount(sponsorIndex);
				sponsorIndex++;
			} else {
				item.setLcount(adableIndex);
				adableIndex++;
			}

			if (item.getAdVideoItem() != null) {
				if (AdParam.AD_TYPE_SPONSOR_VALUE.equals(item.getType())) {
					sponsorAdItemList.add(item);
				} else {
					adItemList.add(item);
				}
			} else if (item.getOid() == 1) {
				mEmptyAdList.add(item);
			}
		}
		// 非赞助商广告优先播放,将赞助商的插到列表最后
		if (!sponsorAdItemList.isEmpty()) {
			adItemList.addAll(sponsorAdItemList);
		}
		validAdItems = adItemList.toArray(new AdItem[adItemList.size()]);
		return validAdItems;
	}

	/**
	 * For video types, each item with a rich-media zip not yet cached is queued for download; oid
	 * 1 items are skipped.
	 */
	private void downloadRichMediaFodder(AdItem[] adItemArray) {
		if ((mAdType == AdView.TYPE_LOADING || mAdType == AdView.TYPE_MIDROLL || mAdType == AdView.TYPE_POSTROLL) && !Utils.isEmpty(adItemArray)) {
			for (int i = 0; i < adItemArray.length; i++) {
				AdItem adItem = adItemArray[i];
				if (adItem != null && adItem.getOid() != 1 && !TextUtils.isEmpty(adItem.getRichMediaZip())) {
					boolean isCached = RichMediaCache.isInCache(adItem.getRichMediaZip());
					if (!isCached) {
						RichMediaLoadService.get().loadRichMedia(adItem.getRichMediaZip());
					}
				}
			}
		}
	}

	// 去除检查重复的广告
	private AdItem[] removePlayedAd(AdItem[] adItems) {
		AdItem[] adItemArray = adItems;
		int duration = mAppAdConfig.getMaxSameAdInterval();
		SLog.d(TAG, "MaxSameAdInterval: " + duration);
		if (duration != -99) {
			List<AdItem> tempAdItemList = new ArrayList<AdItem>();
			int len = adItems.length;
			for (int i = 0; i < len; i++) {
				AdItem item = adItems[i];
				if (!isPlayedAd(item.getOid(), duration)) {
					tempAdItemList.add(item);
				}
			}

			adItemArray = tempAdItemList.toArray(new AdItem[tempAdItemList.size()]);
		}

		return adItemArray;
	}

	// 播放量控制，限制单次response返回的广告数量
	private AdItem[] checkAdAmount(AdItem[] adItems) {
		AdItem[] adItemArray = adItems;
		int adAmount = mAppAdConfig.getMaxAdAmount();
		SLog.d(TAG, "MaxAdAmount: " + adAmount);
		if (adAmount != -99 && adItems.length > adAmount && adAmount >= 0) {
			AdItem[] temp = new AdItem[adAmount];
			System.arraycopy(adItems, 0, temp, 0, adAmount);
			adItemArray = temp;
		}

		return adItemArray;
	}

	/**
	 * Played means the stored play time lies in the past within duration seconds: played 120 s ago
	 * with duration 300 gives 120000 <= 300000, so it is played.
	 */
	private boolean isPlayedAd(long oid, int duration) {
		boolean isPlayed = false;
		long playedTime = mAppConfigController.getAdPlayedTime(oid);
		long diff = System.currentTimeMillis() - playedTime;
		if (diff > 0 && diff <= duration * 1000) {
			isPlayed = true;
		}
		return isPlayed;
	}

	// 迷你模式按钮事件
	public void setMiniView(boolean miniView) {
		if (miniView) { // 显示迷你模式
			mIsMiniView = true;
			hide();
		} else { // 还原显示屏全屏模式
			mIsMiniView = false;
			show();
		}
	}

	public int getAdPlayedDuration() {
		return mAdPlayedDuration;
	}

	/**
	 * 获取视频的原始时长。广告时长不算在内。
	 */
	public int getVideoDuration() {
		return mAdResponse != null ? mAdResponse.getVideoDuration() : 0;
	}

	public boolean isSpecialVideo() {
		return getVideoType() != VideoType.NORMAL;
	}

	public boolean isWarnerVideo() {
		return getVideoType() == VideoType.WARNER;
	}

	public boolean isHBOVideo() {
		return getVideoType() == VideoType.HBO;
	}

	/**
	 * A numeric ad flag of 1 or 2 picks one of the two special types; anything else, or no
	 * response, is NORMAL.
	 */
	public VideoType getVideoType() {
		int flag = -1;
		VideoType type = VideoType.NORMAL;
		if (mAdResponse != null) {
			String strFlag = mAdResponse.getAdFlag();
			if (Utils.isNumeric(strFlag)) {
				flag = Integer.parseInt(strFlag);
				switch (flag) {
				case 1:
					type = VideoType.WARNER;
					break;
				case 2:
					type = VideoType.HBO;
					break;
				default:
					type = VideoType.NORMAL;
					break;
				}
			}
		}

		return type;
	}

	/**
	 * Vip when the response says "1", or for offline CPD with pu 3; false with no response.
	 */
	final boolean isVip() {
		if (mAdResponse != null) {
			if ("1".equals(mAdResponse.getIsVip())) {
				return true;
			} else {
				if (mAdRequest != null) {
					if (mAdRequest.getPu() == 3 && mAdRequest.isOfflineCPD()) {
						return true;
					}
				}

				return false;
			}
		}
		return false;
	}

	final boolean isHollyWoodVip() {
		boolean isHWVip = false;
		if (mAdRequest != null) {
			// PU 0: 为非VIP用户 1: 为ADSL VIP用户 2: 为白金VIP用户 3: 为离线CPD用户
			int pu = mAdRequest.getPu();
			if (pu == 2 || (pu == 3 && mAdRequest.isOfflineCPD())) {
				isHWVip = true;
			}
		}
		return isHWVip;
	}

	/**
	 * Works once until the state leaves CLOSED. Removal is queued on the main thread, and
	 * non-video types are also destroyed.
	 */
	public void close() {
		SLog.d(TAG, "close");
		if (mViewState != ViewState.CLOSED) {
			SLog.d(TAG, "closed");
			remove();
			if (mAdType == TYPE_PAUSE || mAdType == TYPE_IVB || mAdType == TYPE_CORNER_SIGN || mAdType == TYPE_CLICK_BUY) {
				destroy();
			}
			mViewState = ViewState.CLOSED;
		}
	}

	/**
	 * The state changes now; detaching from the parent happens later on the main thread in
	 * removeAdView.
	 */
	private void remove() {
		SLog.d(TAG, "remove");

		mViewState = ViewState.REMOVED;
		if (mHandler != null) {
			mHandler.sendEmptyMessage(MESSAGE_REMOVE);
		}
	}

	private void createDspTagUI() {
		// Built with a single space as its text.
		dspTagView = new DSPTagView(mContext).build(" ");
		LayoutParams dspViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dspViewLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		dspViewLayoutParams.bottomMargin = Utils.dip2px(10);
		dspViewLayoutParams.leftMargin = Utils.dip2px(10);
		addView(dspTagView, dspViewLayoutParams);

	}

	// 创建悬浮按钮
	private void createReturnUI() {
		// A 25 dp button centred in a 1.5x frame, top left. On API 11 and up a tap sends the
		// last-frame report (not for corner ads), asks for a portrait layout and finishes the
		// Activity when mContext is one.
		returnLayout = new FrameLayout(mContext) {
			@Override
			protected void onAttachedToWindow() {
				super.onAttachedToWindow();
			}
		};

		int innerWidth = (int) (25 * Utils.sDensity);
		Button backButton = createButton("images/ad_return.png");
		LayoutParams btnParams = new LayoutParams(innerWidth, innerWidth);
		btnParams.gravity = Gravity.CENTER;
		returnLayout.addView(backButton, btnParams);

		int outerWidth = (int) (25 * Utils.sDensity * EXPAND_RATIO);
		LayoutParams params = new LayoutParams(outerWidth, outerWidth);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		int leftMargin = Math.round(4 * Utils.sDensity);
		int topMargin = Math.round(1 * Utils.sDensity);
		params.topMargin = topMargin;
		params.leftMargin = leftMargin;
		returnLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (Build.VERSION.SDK_INT >= 11) {
					if (mAdType != TYPE_CORNER_SIGN) {
						checkLastFramePing(mCurrentAdItemIndex);
					}
					if (mHandler != null) {
						mHandler.sendEmptyMessage(MESSAGE_SCREEN_PORTRAIT);
					}
					if (mContext instanceof Activity) {
						((Activity) mContext).finish();
					}
				}
			}

		});
		addView(returnLayout, params);
	}

	private void showReturn(boolean show) {
		if (returnLayout != null) {
			int visible;
			if (show) {
				visible = View.VISIBLE;
			} else {
				visible = View.GONE;
			}
			returnLayout.setVisibility(visible);
		}
	}

	/**
	 * Selected means muted; null before the volume button exists.
	 */
	final Drawable getVolumeDrawable(boolean isPressed) {
		if (imgVolume == null) {
			return null;
		}

		Drawable drawable = null;
		if (isPressed) {
			drawable = Utils.drawableFromAssets(imgVolume.isSelected() ? "images/ad_sound_off_pressed.png" : "images/ad_sound_on_pressed.png", Utils.sDensity / 3);
		} else {
			drawable = Utils.drawableFromAssets(imgVolume.isSelected() ? "images/ad_sound_off.png" : "images/ad_sound_on.png", Utils.sDensity / 3);
		}
		return drawable;
	}

	final ImageView createGestureVolumeImg() {
		final ImageView imgGestureVolume = new ImageView(mContext);
		StateListDrawable drawables = new StateListDrawable();
		// 静音
		drawables.addState(new int[] { android.R.attr.state_selected }, Utils.drawableFromAssets("images/ad_sound_mute.png", Utils.sDensity / 2));
		// 未静音
		drawables.addState(new int[] {}, Utils.drawableFromAssets("images/ad_sound.png", Utils.sDensity / 2));
		imgGestureVolume.setImageDrawable(drawables);
		return imgGestureVolume;
	}

	// 创建详情和全屏按钮
	private void createRightBottomLayout() {

		// 下载类的文案
		if (isDownloadAd()) {
			AdItem adItem = mAdResponse.getAdItemArray()[mCurrentAdItemIndex];
			mDetailView = new DetailView(mContext, adItem);
			mDetailView.setVisibility(View.INVISIBLE);
			DownloadItem item = adItem.getDownloadItem();
			if (item.type == 1) {
				AdDownloader.setUseDownloaderSDK(mAdConfig.isUseDownloaderSDK());
				final AdDownloader adDownloader = new AdDownloader(item);
				adDownloader.init(mContext);
				adDownloader.setVia(mAdType, adItem.getClickUrl());
				AdDownloader.AppAndDownloaderStatus status = adDownloader.checkAppAndDownloaderStatus(mContext);
				SLog.v(TAG, "createRightBottomLayout\n" + adDownloader.toString());

				if (status.equals(AdDownloader.AppAndDownloaderStatus.AppReady)) {
					mDetailView.setText(START_APP_TEXT);
				} else {
					mDetailView.setText(DOWNLOAD_APP_TEXT);
				}
			} else if (item.type == 2) {
				String pname = item.pname;
				int versionCode = item.versionCode;
				if (Utils.isAppInstalled(mContext, pname, versionCode)) {
					mDetailView.setText(START_APP_TEXT);
				} else {
					mDetailView.setText(DOWNLOAD_APP_TEXT);
				}
			}
		} else {
			AdItem adItem = null;
			if (null != mAdResponse && null != mAdResponse.getAdItemArray() && mAdResponse.getAdItemArray().length > mCurrentAdItemIndex) {
				adItem = mAdResponse.getAdItemArray()[mCurrentAdItemIndex];
			}
			// 详情点击文案
			mDetailView = new DetailView(mContext, adItem);
			mDetailView.setVisibility(View.INVISIBLE);
			mDetailView.setText(getClickTextDesc());
		}
		// 音量按钮
		if (mAppAdConfig.isShowVolume()) {
			mVolumeLayout = new FrameLayout(mContext);
			imgVolume = new ImageView(mContext);
			// Starts muted only when audio is available and the ad volume is 0.
			imgVolume.setSelected(mAudioManager != null && mCurrentVolume <= 0);
			imgVolume.setImageDrawable(getVolumeDrawable(false));
			LayoutParams volumeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			volumeParams.gravity = Gravity.CENTER;
			mVolumeLayout.addView(imgVolume, volumeParams);
			imgVolume.setClickable(false);
			// 声音
			mVolumeLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mAudioManager != null) {

						int index;
						if (mCurrentVolume > 0) { // 当前是有声状态
							if (mLastUnmuteVolume > 0) {
								index = 0;
							} else {
								index = mLastUnmuteVolume;
							}

						} else { // 当前是静音状态
							index = mLastUnmuteVolume;
						}

						mLastUnmuteVolume = mCurrentVolume;
						setAdVolume(index);
					}

				}
			});

			// Only swaps the pressed image; returning false lets the click go through.
			mVolumeLayout.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						if (imgVolume != null) {
							imgVolume.setImageDrawable(getVolumeDrawable(true));
						}
					} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
						if (imgVolume != null) {
							imgVolume.setImageDrawable(getVolumeDrawable(false));
						}
					}

					return false;
				}

			});

		}

		// 全屏按钮

		fullScreenLayout = new FrameLayout(mContext);
		// Only posts a layout refresh for the other orientation; turning the screen is left to the
		// host.
		fullScreenLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mHandler != null) {
					int orientation = getScreenOrientation();
					if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
						mHandler.sendEmptyMessage(MESSAGE_SCREEN_PORTRAIT);
					} else {
						mHandler.sendEmptyMessage(MESSAGE_SCREEN_LANDSCAPE);
					}
				}
			}
		});

		fullScreenLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (fullScreenView != null) {
						fullScreenView.setImageDrawable(getFullScreenDrawable(true));
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					if (fullScreenView != null) {
						fullScreenView.setImageDrawable(getFullScreenDrawable(false));
					}
				}

				return false;
			}

		});

		// Outside portrait the button is hidden, except for the news app.
		if (getScreenOrientation() != Configuration.ORIENTATION_PORTRAIT) {
			if (!mIsNewsApp) {
				fullScreenLayout.setVisibility(View.GONE);
			}
		}

		fullScreenView = new ImageView(mContext);
		fullScreenView.setImageDrawable(getFullScreenDrawable(false));

		LayoutParams fullScreenParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fullScreenParams.gravity = Gravity.CENTER;

		fullScreenLayout.addView(fullScreenView, fullScreenParams);

		// 容器

		LinearLayout bottomView = new LinearLayout(mContext);
		bottomView.setGravity(Gravity.CENTER_VERTICAL);
		bottomView.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		if (mAppAdConfig.isShowDetail()) {
			bottomView.addView(mDetailView, detailParams);
		}

		LinearLayout.LayoutParams volumeBtnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		volumeBtnParams.leftMargin = (int) (15 * Utils.sDensity);
		if (mAppAdConfig.isShowVolume() && mVolumeLayout != null) {
			bottomView.addView(mVolumeLayout, volumeBtnParams);
		}

		LinearLayout.LayoutParams fullScreenbtnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		fullScreenbtnParams.leftMargin = (int) (15 * Utils.sDensity);
		if (mAppAdConfig.isShowFullScrn()) {
			bottomView.addView(fullScreenLayout, fullScreenbtnParams);
		}

		FrameLayout rightBottomLayout = new FrameLayout(mContext);

		int bottomHeight = (int) (30 * Utils.sDensity);
		LayoutParams bottomParams = new LayoutParams(LayoutParams.WRAP_CONTENT, bottomHeight);
		bottomParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		int marginBottom = Math.round(8 * Utils.sDensity);
		int marginRight = Math.round(8 * Utils.sDensity);
		bottomParams.bottomMargin = marginBottom;
		bottomParams.rightMargin = marginRight;
		rightBottomLayout.addView(bottomView);

		rightBottomLayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}

		});

		addView(rightBottomLayout, bottomParams);
	}

	/**
	 * The news app shows expand or contract images by orientation and has no pressed image; others
	 * switch between pressed and normal.
	 */
	final Drawable getFullScreenDrawable(boolean isPressed) {
		Drawable drawable;
		int orientation = getScreenOrientation();
		String pressedDrawablePath = isPressed ? "images/ad_fullscreen_pressed.png" : "images/ad_fullscreen.png";
		// 新闻App使用不同的图片
		if (mIsNewsApp) {
			String resDrawablePath = orientation == Configuration.ORIENTATION_PORTRAIT ? "images/ad_expand_news.png" : "images/ad_contract_news.png";
			drawable = Utils.drawableFromAssets(resDrawablePath, Utils.sDensity / 2);
		} else {
			drawable = Utils.drawableFromAssets(pressedDrawablePath, Utils.sDensity / 3);
		}

		return drawable;
	}

	void skipAdClicked() {
		if (mAdListener != null) {
			mAdListener.onSkipAdClicked();
		}
	}

	/**
	 * Skipping the last item marks the roll skipped for informAdFinished; the listener is asked to
	 * skip in every case.
	 */
	void skipCurAd() {
		SLog.d(TAG, "skipCurAd");
		if (mAdResponse != null && mAdResponse.getAdItemArray() != null && mCurrentAdItemIndex == mAdResponse.getAdItemArray().length - 1) {
			mSkipped = true;
		}
		if (mAdListener != null) {
			mAdListener.onForceSkipAd();
		}
	}

	void clickWarnerTip() {
		if (mAdListener != null) {
			mAdListener.onWarnerTipClick();
		}
	}

	/**
	 * Runs on the main thread after a size or orientation change. In landscape a corner ad
	 * reappears after 500 ms; in portrait a pause ad closes and a corner ad hides after 500 ms.
	 * Both return early and apply only while no in-app landing page is open. Removing the pending
	 * message first leaves one even after several quick changes. Other ads update their buttons
	 * and keep the parent's height.
	 */
	final void refreshLayout(int orientation) {
		SLog.d(TAG, "refreshLayout orientation: " + orientation);
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (!hasLandingView() && mAdType == TYPE_CORNER_SIGN) {
				mHandler.removeMessages(MESSAGE_SHOW_CORNER_AD);
				mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_CORNER_AD, 500);
				return;
			}
		} else {
			if (!hasLandingView()) {
				if (mAdType == TYPE_PAUSE) {
					close();
					return;
				} else if (mAdType == TYPE_CORNER_SIGN && mHandler != null) {
					mHandler.removeMessages(MESSAGE_HIDE_CORNER_AD);
					mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_CORNER_AD, 500);
					return;
				}
			}
		}

		if (mAdSelectorView != null) {
			mAdSelectorView.onOrientationChanged(orientation);
		}

		if (returnLayout != null) {
			int strategy = getReturnStrategy();
			if (orientation == Configuration.ORIENTATION_PORTRAIT && (strategy == 0 || strategy == 2)) {
				returnLayout.setVisibility(GONE);
			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE && (strategy == 1 || strategy == 2)) {
				returnLayout.setVisibility(GONE);
			} else if (returnLayout.getVisibility() != VISIBLE) {
				returnLayout.setVisibility(VISIBLE);
			}
		}

		if (fullScreenLayout != null) {
			if (fullScreenView != null) {
				fullScreenView.setImageDrawable(getFullScreenDrawable(false));
			}
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				fullScreenLayout.setVisibility(View.VISIBLE);
			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE && !mIsNewsApp) {
				fullScreenLayout.setVisibility(View.GONE);
			}
		}
		// 盘加播放器，竖屏广告需要回到普通模式
		if (mAdRequest.getPlayMode() == 11 || mAdRequest.getPlayMode() == 12) {
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				showReturn(false);
			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				showReturn(true);
			}
		}
		// 保持与父View同高
		if (getParent() != null) {
			int parentH = ((ViewGroup) getParent()).getHeight();
			int H = getHeight();
			SLog.d(TAG, "parent height: " + parentH + ", self height: " + H);
			// A size mismatch with the parent is fixed by setting the height in the layout params.
			if (parentH != H) {
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
				if (layoutParams != null) {
					layoutParams.height = parentH;
					requestLayout();
				}
			}
			if (adDsrView != null) {
				adDsrView.updateUI(orientation == Configuration.ORIENTATION_PORTRAIT ? true : false);
			}
		}
	}

	/**
	 * -1 when no Integer was given, so the return button stays visible in both orientations.
	 */
	private int getReturnStrategy() {
		Object strategy = getExtendedInfo(ACTION_RESET_LAYOUT_RETURN);
		if (strategy instanceof Integer) {
			return ((Integer) strategy).intValue();
		}

		return -1;
	}

	/**
	 * Runs on the main thread. Leaving the parent also ends in onDetachedFromWindow, which calls
	 * destroy. The blur background leaves the anchor and its bitmap is recycled.
	 */
	final void removeAdView() {
		SLog.d(TAG, "removeAdView");
		if (getParent() != null) {
			removeAllViews();
			((ViewGroup) getParent()).removeView(this);
		}

		// remove blur background
		if (mBlurPauseBackground != null && mBlurPauseBackground.getParent() != null) {
			mBlurPauseBackground.removeAllViews();
			((ViewGroup) mBlurPauseBackground.getParent()).removeView(mBlurPauseBackground);
			if (mPlayerCapture != null && !mPlayerCapture.isRecycled()) {
				mPlayerCapture.recycle();
				mPlayerCapture = null;
			}
		}
	}

	// 获取前面的广告的时长和，
	final int getPrevAdDuration(int index) {
		int duration = 0;
		if (null != mAdResponse) {
			AdItem[] adItemArray = mAdResponse.getAdItemArray();
			for (int i = 0; i < index && i < adItemArray.length; i++) {
				duration += adItemArray[i].getDuration();
			}
		}

		return duration;
	}

	// 是否是合法的位置
	final boolean isValidPosition(int position) {
		boolean valid = false;
		if (position > 0 && position != mLastPlayPosition) {
			valid = true;
			mLastPlayPosition = position;
		}

		return valid;
	}

	// update count down. every one second
	private void startCountDownThread() {
		SLog.d("updateCountDown");
		// A new thread starts when there is none, it has ended, or its runnable has stopped.
		if (mCountDownThread == null || !mCountDownThread.isAlive() || !mCountDownRunnable.isRunning()) {
			mCountDownRunnable = new CountDownRunnable();
			mCountDownThread = new Thread(mCountDownRunnable);
			mCountDownThread.start();
			SLog.d("updateCountDown start");
		}
	}

	/**
	 * Runs on the countdown thread with the roll position. It shows the detail button once the
	 * current item has played cDetailShowTime seconds: prior 15000 and position 20000 make 5 s. It
	 * works out TrueView's seconds left and refreshes skip text between mixed post-rolls. It posts
	 * the remaining roll seconds only when they drop: 30000 total, no sponsor, position 12400
	 * gives round(17.6) = 18.
	 */
	final void updateCountDownUI(int position) {
		int curAdPosition = position - getPrevAdDuration(mCurrentAdItemIndex);
		int curAdCountDown = (int) Math.round(curAdPosition / 1000.0);
		if (cIsShowDetailButton && !mDisableDetail && !detailShowed && curAdCountDown >= cDetailShowTime) {
			// 详情按钮开始显示
			String adClickUrl = getAdClickUrl();
			if (isAdClicked() && adClickUrl != null) {
				mHandler.sendEmptyMessage(MESSAGE_SHOW_DETAIL);
			}
		}

		int trueViewSkipable = 0;
		if (mIsCurAdTrueView) {
			// Seconds left before TrueView may be skipped: skip position 5 and position 3000 give
			// round(2.0) = 2, so not yet reached.
			trueViewSkipable = (int) Math.round((cTrueViewSkipPos * 1000 - position) / 1000.0);
			if (trueViewSkipable > 0) {
				mIsTrueViewSkipPosReached = false;
			} else {
				mIsTrueViewSkipPosReached = true;
			}
		}

		// no room for 2nd postroll skip-ad
		if (mAdType == TYPE_POSTROLL && checkMixPostroll()) {
			boolean isVipVideo = false;
			int skipThreshold = mAppAdConfig.getSkipAdThreshold();
			if (skipThreshold == -99) {
				skipThreshold = mAdConfig.getDuration();
			}
			if (!mIsTVApp && mAdResponse != null && mAdResponse.getVideoDuration() < skipThreshold && !mAdRequest.isOfflineCPD()) {
				SLog.d(TAG, "video duration: " + mAdResponse.getVideoDuration() + ", skip threshold: " + skipThreshold);
				if (isSpecialVideo() && mAppAdConfig.shouldWarnerHaveAd()) {
					isVipVideo = false;
				} else {
					isVipVideo = true;
				}
			}
			if (mIsCurAdTrueView) {
				isVipVideo = true;
			}
			boolean hasAdVip = checkPostVipCommend();
			if (hasAdVip) {
				isVipVideo = true;
			}
			mCountDownUI.updateSkipTextUI(mIsVideoApp, mIsCurAdTrueView, hasAdVip, isVipVideo);
		}

		int seconds = (int) Math.round((mAdTotalDuration - mAdWKDuration - position) / 1000.0);
		if (seconds > 0 && seconds < mLastCountdown) {
			SLog.d(position + " countdown=" + seconds + ", last=" + mLastCountdown + ",index=" + mCurrentAdItemIndex);
			mLastCountdown = seconds;
			mCountDownUI.postSetCountDownValue(seconds);
			if (mIsCurAdTrueView) {
				mCountDownUI.postSetTrueViewCountDownValue(trueViewSkipable);
			}
		}
	}

	// 清除广告数据
	private void stopAd() {
		SLog.d(TAG, "stopAd");
		remove();

		if (!mIsTVApp) {
			try {
				resumeAdVolume();
			} catch (Exception e) {
				SLog.e(TAG, e.getMessage());
			}
		}

		if (mCountDownRunnable != null) {
			mCountDownRunnable.stop();
		}

		if (null != mAdResponse && null != mAdResponse.getMediaItemStats() && mCurrentAdItemIndex < mAdResponse.getMediaItemStats().length && mStartLoadTime > 0) {
			mAdResponse.getMediaItemStats()[mCurrentAdItemIndex].setVideott(System.currentTimeMillis() - mStartLoadTime);
		}

		if (isAdLoadSuc && !isPlayed && (mErrorCode == null || mErrorCode.getCode() == 101)) {
			SLog.d("EC301");
			mErrorCode = new ErrorCode(301, "ad not played.");
		}

		isAdLoadSuc = false;
		isPlayed = false;

		destroy();
	}

	/**
	 * Sends the item's last-frame report with its time inside the item; needs a listener for the
	 * position.
	 */
	private void checkLastFramePing(int index) {
		// 最后一帧上报
		if (mAdListener != null) {
			SLog.d(TAG, "checkLastFramePing index " + index);
			int playTime = mAdListener.reportPlayPosition() - getPrevAdDuration(index);
			// 最后一帧上报
			AdPing.handlePing(mAdRequest, index, playTime, false, true);
		}
	}

	// index从0开始
	final void informCurrentAdIndex(int index) {
		SLog.d(TAG, "informCurrentAdIndex: " + index);

		if (mAdResponse == null || Utils.isEmpty(mAdResponse.getAdItemArray())) {
			return;
		}

		final int adCount = mAdResponse.getAdItemArray().length;
		if (index < 0 || index >= adCount) {
			return;
		}
		int lastIndex = index - 1;
		mCurrentAdItemIndex = index;
		mAdMonitor.setCurrentAdIndex(mCurrentAdItemIndex);

		handleDsr();
		handleRichMediaAd();
		checkDownloadAd();

		if (index > 0) { // 注意：当index == 0时，lastIndex是-1
			doEmptyPing(false);
			checkLastFramePing(lastIndex);

			mAppConfigController.setAdPlayedTime(mAdResponse.getAdItemArray()[lastIndex].getOid());
			mHandler.sendEmptyMessage(MESSAGE_HIDE_DETAIL);

			mAdResponse.getMediaItemStats()[lastIndex].setVideott(System.currentTimeMillis() - mStartLoadTime);
			mAdResponse.getMediaItemStats()[lastIndex].setVideopt(mAdResponse.getAdItemArray()[lastIndex].getDuration());
		}

		mStartLoadTime = System.currentTimeMillis();

		AdItem adItem = mAdResponse.getAdItemArray()[mCurrentAdItemIndex];
		if (!isCurAdWK && AdParam.AD_TYPE_SPONSOR_VALUE.equals(adItem.getType())) {
			isCurAdWK = true;
			mHandler.sendEmptyMessage(MESSAGE_HIDE_COUNTDOWN);
		}

		setClickable(isFullScreenClickableAd());
	}

	/**
	 * On the main thread, drops any DSR view and adds one for the first DSR item in the whole
	 * list, which need not be the current one.
	 */
	private void handleDsr() {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (adDsrView != null) {
					adDsrView.deactive();
					adDsrView = null;
				}

				// 查找 DSR 广告
				AdItem adItem = null;
				if (mAdResponse != null && mAdResponse.getAdItemArray() != null) {
					AdItem[] adItemArray = mAdResponse.getAdItemArray();
					for (int i = 0; i < adItemArray.length; i++) {
						if (adItemArray[i].isDSR()) {
							adItem = adItemArray[i];
							break;
						}
					}
				}
				if (adItem != null) {
					mAdMonitor.addVoiceItem(adItem.getOid());
					adDsrView = new AdDsrView(mContext, adItem.getDsrInfo(), getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT, mAdMonitor,
							AdView.this, getVideoAdServieHandler());

					addView(adDsrView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				}
			}
		});
	}

	/**
	 * Restarts the item's load clock and records the first-frame time in the monitor.
	 */
	public void informAdPrepared() {
		SLog.d(TAG, "informAdPrepared");
		isAdPrepared = true;
		mStartLoadTime = System.currentTimeMillis();

		// 测试播放时长
		mAdMonitor.setFbt();
	}

	/**
	 * Queued on the worker; dropped once destroy has quit it.
	 */
	public void informAdSkipped(SkipCause cause) {
		Handler internalMsgHandler = mInternalMsgHandler;
		if (internalMsgHandler != null) {
			internalMsgHandler.obtainMessage(MSG_SKIP_AD, cause).sendToTarget();
		}
	}

	/**
	 * Runs on the worker. Failed and stuck plays get 204 and 207, a timeout cancels requests with
	 * 300, and a user return while still loading cancels with 208. Any other case keeps the
	 * current error. The roll is then marked skipped and stopped.
	 */
	final void doSkipAd(SkipCause skipCause) {
		SLog.d(TAG, "informAdSkipped: " + skipCause.toString());

		mSkipCause = skipCause;
		if (mSkipCause == SkipCause.PLAY_FAILED) {
			mErrorCode = new ErrorCode(204, "player played ad failed.");
		} else if (mSkipCause == SkipCause.PLAY_STUCK) {
			mErrorCode = new ErrorCode(207, "AD is closed by partner.");
		} else if (mSkipCause == SkipCause.REQUEST_TIMEOUT) {
			cancelLoading();
			mErrorCode = new ErrorCode(300, "ad request is canceled by app.");
		} else if (mSkipCause == SkipCause.USER_RETURN && !isAdLoadingFinished) {
			cancelLoading();
			mErrorCode = new ErrorCode(208, "AD request is closed by user.");
		}

		if (mAdMonitor != null) {
			mAdMonitor.setIsskip(true);
		}
		stopAd();
	}

	// 步聚上报
	protected void doStepPing(ErrorCode errorCode) {
		SLog.d("doStepPing: " + mErrorCode);

		if (mErrorCode == null || mAdRequest == null) {
			return;
		}

		int code = mErrorCode.getCode();
		switch (code) {
		// 100
		case 111:
		case 112:
		case 115:
		case 116:
		case 119:
		case 120:
		case 121:
		case 122:
		case 123:
		case 124:
		case 125:
		case 126:
		case 127:
		case 128:
		case 129:
		case 130:
		case 131:
		case 132:
		case 133:
		case 206:
		case 209:
		case 601:
		case 603:
			if (mAdRequest != null && !mAdRequest.isLivewRequested()) {
				AdPing.doStepPing100(mAdRequest, code);
			}
			break;
		// 200
		case 200:
		case 201:
		case 203:
		case 205:
		case 208:
		case 240:
		case 300:
		case 605:
			doFunnelPing(code);
			break;
		case 204:
			if (mCurrentAdItemIndex == 0) {
				AdPing.doStepPing200(mFirstAdItem, mAdRequest, code);
			}
			break;
		case 301:
		case 602:
			AdPing.doStepPing200(mFirstAdItem, mAdRequest, code);
			break;
		}
	}

	private void doStepPing() {
		doStepPing(mErrorCode);
	}

	/**
	 * Live requests report against the first item of their response; others as a request-stage
	 * report.
	 */
	private void doFunnelPing(int code) {
		if (mAdRequest == null) {
			return;
		}
		if (!mAdRequest.isLivewRequested()) {
			AdPing.doStepPing100(mAdRequest, code);
		} else {
			AdResponse liveAdResponse = mAdRequest.getAdResponse();
			if (liveAdResponse != null && liveAdResponse.getAdItemArray() != null && liveAdResponse.getAdItemArray().length > 0) {
				AdPing.doStepPing200(liveAdResponse.getAdItemArray()[0], mAdRequest, code);
			}

		}
	}

	/**
	 * For a pre-roll, the video starting ends the ad: remaining empty ads are reported and the
	 * view destroyed.
	 */
	public void informVideoPlayed() {
		SLog.d(TAG, "informVideoPlayed");
		if (mAdType == TYPE_LOADING) {
			doEmptyPing(true);
			destroy();
		}
	}

	/**
	 * For a mid-roll, a load still running counts as timed out; a finished load that found no ad
	 * (101) reports its empty ads and is destroyed.
	 */
	public void informVideoResumed() {
		SLog.d(TAG, "informVideoResumed");

		if (mAdType == TYPE_MIDROLL) {
			if (!isAdLoadingFinished) {
				informAdSkipped(SkipCause.REQUEST_TIMEOUT);
			} else {
				if (mErrorCode != null && mErrorCode.getCode() == 101) {
					doEmptyPing(true);
					destroy();
				}
			}
		}
	}

	/**
	 * 检测内部出错，后贴结束时，告知广告展示结束。
	 */
	public void informVideoFinished() {
		SLog.d(TAG, "informVideoFinished");
		if (!isAdLoadingFinished) {
			informAdSkipped(SkipCause.REQUEST_TIMEOUT);
		} else if (mAdType == TYPE_POSTROLL) {
			if (mErrorCode != null && mErrorCode.getCode() == 101) {
				doEmptyPing(true);
				destroy();
			}
		}
	}

	// 广告结束,清除缓存的广告
	public void informAdFinished() {
		SLog.d(TAG, "informAdFinished");
		if (mSkipped) {
			mAdMonitor.setIsskip(true);
		} else {
			mAdMonitor.setIsskip(false);
		}

		doEmptyPing(true);

		if (mAdResponse == null || mAdResponse.getAdItemArray().length <= mCurrentAdItemIndex) {
			if (mAdType == TYPE_LOADING) {
				AdPlayController.getInstance().updateLastPlayedInfo(mAdRequest.getVid(), null);
			}
		} else {
			// 最后一帧上报
			checkLastFramePing(mCurrentAdItemIndex);

			// 当前广告已播放数量+1
			mAppConfigController.addAdPlayedAmount();
			// 设置广告播放的时间
			mAppConfigController.setAdPlayedTime(mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getOid());
			// 设置上次播放的时间
			mAppConfigController.setAdPlayedLastTime();

			mAdResponse.getMediaItemStats()[mCurrentAdItemIndex].setVideopt(mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getDuration());
			mAdConfig.updateLastAdPlayTime();

			if (mAdType == TYPE_LOADING) {
				AdPlayController.getInstance().updateLastPlayedInfo(mAdRequest.getVid(), mAdResponse.getTickerInfoList());
			}
		}
		stopAd();
	}

	public void informAppStatus(int status) {
		// Only the two constants below are valid; others are logged and ignored.
		if (status == APP_BACKGROUND) {
			mIsAppBackground = true;
		} else if (status == APP_FOREGROUND) {
			mIsAppBackground = false;
		} else {
			SLog.w(TAG, "informAppStatus called with invalid status code");
		}
	}

	/**
	 * Only an AdPage in the current activity counts; a page in the landing activity does not.
	 */
	public boolean hasLandingView() {
		if (mAdPage != null) {
			return mAdPage.hasLandingView();
		} else {
			SLog.d(TAG, "hasLandingView false");
			return false;
		}
	}

	public void closeLandingView() {
		if (mAdPage != null) {
			mAdPage.closeLandingView();
		}
	}

	public static final int APP_BACKGROUND = 1;
	public static final int APP_FOREGROUND = 2;

	private void handleLandscape() {
		SLog.d(TAG, "handleLandscape");
		mHandler.sendEmptyMessage(MESSAGE_SCREEN_LANDSCAPE);
	}

	private void handlePortrait() {
		SLog.d(TAG, "handlePortrait");
		mHandler.sendEmptyMessage(MESSAGE_SCREEN_PORTRAIT);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (!mIsTVApp) {
			int orientation = getScreenOrientation();
			SLog.d(TAG, "onSizeChanged orientation: " + orientation + ", size w: " + w + ", h: " + h + ", oldw: " + oldw + ", oldh: " + oldh);
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				handlePortrait();
			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				handleLandscape();
			}
		}
	}

	/**
	 * Compares the display's width and height: 1080 x 1920 is portrait, equal sides square.
	 */
	final int getScreenOrientation() {
		Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		int orientation = (width == height ? Configuration.ORIENTATION_SQUARE : width < height ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE);
		return orientation;
	}

	/**
	 * Sets the music stream with no UI flags and keeps the button's muted look in step; without
	 * audio only the button changes.
	 */
	final void setAdVolume(int volume) {
		SLog.d(TAG, "setAdVolume: " + volume);
		if (mAudioManager != null) {
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		}

		if (imgVolume != null) {
			if (volume <= 0) {
				imgVolume.setSelected(true);
			} else {
				imgVolume.setSelected(false);
			}

			imgVolume.setImageDrawable(getVolumeDrawable(false));
		}
	}

	final int getCurrentVolume() {
		int volume = 0;
		if (mAudioManager != null) {
			volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		}

		return volume;
	}

	// 恢复广告播放之前的声音
	final void resumeAdVolume() {
		if (mAudioManager == null) {
			return;
		}

		int unmuteCurrentVolume = (int) (mVideoVolume * VOLUME_RATIO + 0.5f);
		// 广告是静音状态
		if (mCurrentVolume == 0 && shouldBeResumed) {
			// 广告是有声，并且被静音了
			if (unmuteCurrentVolume == mLastUnmuteVolume) {
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVideoVolume, 0);
			} else {
				// 视频是静音的，恢复的时候，也为静音
				if (mVideoVolume == 0) {
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVolume, 0);
				} else {
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mLastUnmuteVolume, 0);
				}
			}
		} else {
			if (mCurrentVolume == unmuteCurrentVolume) {
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVideoVolume, 0);
			}
		}
	}

	@Override
	public void onRichMediaPageLoaded() {
	}

	final void checkRichMediaTimeout() {
		int timeout = 0;
		switch (mAdType) {
		case TYPE_IVB:
		case TYPE_CLICK_BUY:
			timeout = 15000;
			break;
		default:
			break;
		}
		if (timeout > 0) {
			postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mAdPlayedDuration == 0) {
						onH5SkipAd();
					}
				}

			}, timeout);
		}
	}

	/**
	 * Non-video ads and play modes 11 and 12 use the default handling. Video ads feed the gesture
	 * detector when volume gestures are on and track the press on the detail button. They keep the
	 * parent from taking the touch until up or cancel, and always report the event handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent t) {
		boolean handled = true;
		if (!(mAdType == TYPE_LOADING || mAdType == TYPE_MIDROLL || mAdType == TYPE_POSTROLL) || (mAdRequest.getPlayMode() == 11 || mAdRequest.getPlayMode() == 12)) {
			handled = super.onTouchEvent(t);
		} else {
			if (mAdConfig.isEnableAdjustVolume() && mGestureDetector != null) {
				mGestureDetector.onTouchEvent(t);
			}
			if (t.getAction() == MotionEvent.ACTION_DOWN) {
				mIsMoving = false;
				mDownVolume = mCurrentVolume;
				if (mDetailView != null && mDetailView.getVisibility() == VISIBLE) {
					mDetailView.setFullScreenImg(true);
				}
				requestDisallowInterceptTouchEvent(true);
			} else if (t.getAction() == MotionEvent.ACTION_UP || t.getAction() == MotionEvent.ACTION_CANCEL) {
				if (mGestureListener != null) {
					mGestureListener.gestureUpOrCancle();
				}
				if (mDetailView != null && mDetailView.getVisibility() == VISIBLE) {
					mDetailView.setFullScreenImg(false);
				}
				requestDisallowInterceptTouchEvent(false);
			}
			super.onTouchEvent(t);
		}
		return handled;
	}

	/**
	 * For touches passed in with a view: IVB and click-buy go to the rich-media view, a pause ad
	 * to onTouchEvent, others are not handled.
	 */
	public boolean onTouchEvent(View v, MotionEvent t) {
		boolean handleTouch = false;
		if (mBaseMraidAdView != null && (mAdType == TYPE_IVB || mAdType == TYPE_CLICK_BUY)) {
			handleTouch = mBaseMraidAdView.onTouchEvent(v, t);
		} else if (mAdType == TYPE_PAUSE) {
			handleTouch = onTouchEvent(t);
		}
		return handleTouch;
	}

	/**
	 * While a rich-media view exists on an IVB or click-buy ad, touches are not passed to the
	 * children and false is returned.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = false;
		if (mBaseMraidAdView != null) {
			if (!(mAdType == TYPE_IVB || mAdType == TYPE_CLICK_BUY)) {
				handled = super.dispatchTouchEvent(ev);
			}
		} else {
			handled = super.dispatchTouchEvent(ev);
		}
		return handled;
	}

	public boolean onKeyEvent(KeyEvent keyEvent) {
		return false;
	}

	// 结束广告，并clear所有监听器，释放相关资源。
	private synchronized void destroy() {
		SLog.d(TAG, "ad is destroyed");

		if (mViewState == ViewState.DESTROYED) {
			SLog.d(TAG, "mViewState is destroyed");
			return;
		}

		// 1.取消请求并释放吊顶广告
		AdService.getInstance().cancelAllRequest();
		if (mAdBarrageManager != null) {
			mAdBarrageManager.stop();
		}

		// 2.释放富媒体
		RichMediaLoadService.get().stop();

		// 3.取消 DETAILSHOW
		if (mCountDownRunnable != null) {
			mCountDownRunnable.stop();
		}

		// 4.取消 DSR监测
		if (adDsrView != null) {
			adDsrView.destroy();
		}

		if (mAdSelectorCountDownRunnable != null) {
			mAdSelectorCountDownRunnable.stop();
		}

		if (mBaseMraidAdView != null) {
			mBaseMraidAdView.destroy();
		}

		if (mInternalMsgHandler != null) {
			mInternalMsgHandler.getLooper().quit();
			mInternalMsgHandler = null;
		}

		if (mVolumeReceiver != null) {
			try {
				mContext.unregisterReceiver(mVolumeReceiver);
				mVolumeReceiver = null;
				SLog.v("unregister VolumeReceiver");
			} catch (Throwable t) {
			}
		}

		if (mLandingReceiver != null) {
			try {
				LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mLandingReceiver);
				mLandingReceiver = null;
				SLog.v("unregister mLandingReceiver");
			} catch (Throwable t) {
			}
		}

		if (mInstallReceiver != null) {
			try {
				mContext.unregisterReceiver(mInstallReceiver);
				mInstallReceiver = null;
				SLog.v("unregister InstallReceiver");
			} catch (Throwable t) {
			}
		}

		if (mDownloadReceiver != null) {
			try {
				mContext.unregisterReceiver(mDownloadReceiver);
				mDownloadReceiver = null;
				SLog.v("unregister mDownloadReceiver");
			} catch (Throwable t) {
			}
		}

		if (mCornerAdReceiver != null) {
			try {
				mContext.unregisterReceiver(mCornerAdReceiver);
				mCornerAdReceiver = null;
				SLog.v("unregister CornerAdReceiver");
			} catch (Throwable t) {
			}
		}

		if (mBarrageAdReceiver != null) {
			try {
				mContext.unregisterReceiver(mBarrageAdReceiver);
				mBarrageAdReceiver = null;
				SLog.v("unregister BarrageAdReceiver");
			} catch (Throwable t) {
			}
		}

		if (mScreenLockReceiver != null) {
			try {
				mContext.unregisterReceiver(mScreenLockReceiver);
				mScreenLockReceiver = null;
				SLog.v("unregister ScreenLockReceiver");
			} catch (Throwable t) {
			}
		}

		if (mConnectionChangeReceiver != null) {
			try {
				mContext.unregisterReceiver(mConnectionChangeReceiver);
				mConnectionChangeReceiver = null;
				SLog.v("unregister ConnectionChangeReceiver");
			} catch (Throwable t) {
			}
		}

		handleMonitorPing();

		LoadService.getInstance().stop();

		if (Build.VERSION.SDK_INT >= 9) {
			try {
				new Thread(new Runnable() {

					@Override
					public void run() {
						GDTManager.getInstance().cleanUpWebCache();
					}
				}).start();
			} catch (Throwable t) {
				SLog.e(TAG, t.getMessage());
			}
		}

		removeAdListener();
		mAnchor = null;

		mViewState = ViewState.DESTROYED;
	}

	/**
	 * Like handleMonitorPing but with a given monitor and error, and it runs every time it is
	 * called.
	 */
	protected void handlrMonitorPing(AdMonitor monitor, ErrorCode errorCode) {
		if (errorCode != null && monitor != null) {
			monitor.setErrorCode(errorCode);
			doStepPing(errorCode);
		}

		AdPing.doMonitorPing(monitor);
		hasMonitorPinged = true;

		if (mAdType == TYPE_LOADING) {
			OfflineManager.update(mAdRequest);
		}

	}

	/**
	 * Sends the monitor report once per load; initCommonParams resets the flag.
	 */
	private void handleMonitorPing() {
		if (!hasMonitorPinged) {
			if (mErrorCode != null && mAdMonitor != null) {
				mAdMonitor.setErrorCode(mErrorCode);
				doStepPing();
			}

			AdPing.doMonitorPing(mAdMonitor);
			hasMonitorPinged = true;
			if (mAdType == TYPE_LOADING) {
				OfflineManager.update(mAdRequest);
			}
		}
	}

	// 初始化Utils中的配置
	private void initGlobalParams(Context context) {
		Utils.initParams(context);

		if (Build.VERSION.SDK_INT >= 9) {
			AdCookie.getInstance().initCookie();
		}

		// init config
		AdConfig.getInstance().init();
	}

	/**
	 * Loads pause, corner, IVB, click-buy and live barrage ads. Pause and corner ads wait for
	 * attachTo to call showAd; the others are added as soon as the response arrives. A failed
	 * request ends as a skip with OTHER_REASON, and a null response fires 101.
	 */
	private void loadOtherAd(AdRequest adRequest, final boolean pause) {
		// reset view state which opened
		remove();
		if (pause) {
			initPauseAdParameters();
		} else {
			initIvbAdParameters();
		}
		AdLoad adLoad = new AdLoad(adRequest);

		adLoad.setRequestListener(new AdRequestListener() {

			@Override
			public void onResponse(AdResponse adResponse) {
				adLoad.setRequestListener(null);
				if (null != adResponse) {
					mAdResponse = adResponse;
				} else {
					mErrorCode = new ErrorCode(101, "no ad for this vid.");
					fireFailedEvent();
					return;
				}
				if (!(mAdType == TYPE_PAUSE || mAdType == TYPE_CORNER_SIGN)) {
					addIvbAd();
				}
			}

			@Override
			public void onFailed(ErrorCode errorCode) {
				adLoad.setRequestListener(null);
				informAdSkipped(AdView.SkipCause.OTHER_REASON);
			}

		});
		AdService.getInstance().doRequest(adLoad);
	}

	private void initPauseAdParameters() {
		mViewState = ViewState.DEFAULT;
	}

	private void initIvbAdParameters() {
		mViewState = ViewState.DEFAULT;
	}

	// 后弹类广告
	private void addIvbAd() {
		SLog.d("addIvbAd");

		if (mAdResponse == null || mAdResponse.getAdItemArray().length == 0) {
			return;
		}
		final AdItem adItem = mAdResponse.getAdItemArray()[0];
		mAdMonitor.setAdQualityArray(mAdResponse.getMediaItemStats());
		mAdMonitor.addOid(String.valueOf(adItem.getOid()));

		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (adItem == null || !adItem.isRichMediaAd()) {
					return;
				}

				FrameLayout container = new FrameLayout(mContext);
				addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				if (mAnchor != null) {
					mAnchor.addView(AdView.this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				}
				showMraidAdView(adItem.getRichMediaUrl(), adItem.useSafeInterface(), null, container);
			}
		});

	}

	/**
	 * Blurs the frame only when the first item wants a blurred background; when no blurred image
	 * is kept, the frame is recycled.
	 */
	public void setPlayerCapture(Bitmap capture) {
		if (capture != null) {
			if (mAdResponse != null && mAdResponse.getAdItemArray() != null && mAdResponse.getAdItemArray().length > 0) {
				AdItem adItem = mAdResponse.getAdItemArray()[0];
				if (adItem != null && adItem.isBlurBgAd()) {
					SLog.d(TAG, "origin blur image: " + capture.getWidth() + "&" + capture.getHeight());
					SLog.d(TAG, "Start blur image: " + System.currentTimeMillis());
					try {
						mPlayerCapture = Utils.blurImage(capture);
					} catch (Exception e) {
						SLog.e(TAG, e.getMessage());
					}

					SLog.d(TAG, "End blur image: " + System.currentTimeMillis());

				}
			}
		}
		if (mPlayerCapture == null && capture != null) {
			capture.recycle();
		}
	}

	// 暂停广告
	private void addPauseAd() {
		SLog.d("addPauseAd");

		if (mAdResponse == null || mAdResponse.getAdItemArray().length == 0) {
			return;
		}

		AdItem adItem = mAdResponse.getAdItemArray()[0];
		mAdMonitor.setAdQualityArray(mAdResponse.getMediaItemStats());
		mAdMonitor.addOid(String.valueOf(adItem.getOid()));

		Bitmap bmp = adItem.getPauseAdImage();
		if (bmp == null) {
			return;
		}

		FrameLayout frameLayout = new FrameLayout(mContext);

		RoundedImageView pauseImgView = new RoundedImageView(mContext, (int) (3 * Utils.sDensity));
		pauseImgView.setImageBitmap(bmp);
		int bmpWidth = bmp.getWidth();
		int bmpHeight = bmp.getHeight();
		// Width is half of Utils.sHeight and height keeps the image's ratio: a 640 x 360 image
		// with sHeight 1080 gives 540 x 303.
		int width = Utils.sHeight / 2;
		int height = bmpHeight * width / bmpWidth;
		LayoutParams pauseParams = new LayoutParams(width, height);
		pauseParams.gravity = Gravity.CENTER;
		frameLayout.addView(pauseImgView, pauseParams);

		pauseImgView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				doClick();
			}

		});

		Button cancelBtn = createButton("images/ad_close_normal.png");
		int cancelWidth = (int) (40 * Utils.sDensity);
		LayoutParams cancelParams = new LayoutParams(cancelWidth, cancelWidth);
		cancelParams.gravity = Gravity.TOP | Gravity.RIGHT;
		frameLayout.addView(cancelBtn, cancelParams);

		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				close();
			}

		});

		AdTagView adTagView = new AdTagView(mContext).getBuilder().setIsDownloadAD(isDownloadAd()).setDefaultBackgroundShadow().build();
		LayoutParams adTagViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		adTagViewParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		adTagViewParams.bottomMargin = Utils.dip2px(4);
		adTagViewParams.leftMargin = Utils.dip2px(4);
		frameLayout.addView(adTagView, adTagViewParams);

		if (!TextUtils.isEmpty(adItem.getDspName())) {
			LayoutParams dspViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			dspViewLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
			dspViewLayoutParams.bottomMargin = Utils.dip2px(6);
			dspViewLayoutParams.leftMargin = Utils.dip2px(40);
			DSPTagView pauseDspAdTagView = new DSPTagView(mContext).build(adItem.getDspName());
			frameLayout.addView(pauseDspAdTagView, dspViewLayoutParams);
		}

		LayoutParams frameParams = new LayoutParams(width, height);
		frameParams.gravity = Gravity.CENTER;
		addView(frameLayout, frameParams);

		if (Utils.isH5Supported()) {
			AdItem adIvbItem = mAdResponse.getAdItemArray()[mCurrentAdItemIndex];
			if (adIvbItem != null && adIvbItem.isRichMediaAd()) {
				String richMediaUrl = adIvbItem.getRichMediaUrl();

				FrameLayout layout = new FrameLayout(mContext);
				// Index 1 puts the rich-media layer above the image but under the later buttons
				// and tags.
				frameLayout.addView(layout, 1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

				FrameLayout layout1 = new FrameLayout(mContext);
				addView(layout1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

				showMraidAdView(richMediaUrl, adIvbItem.useSafeInterface(), layout, layout1);
			}
		}

		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// 如果暂停广告是模糊效果
		if (mAnchor != null) {
			if (adItem.isBlurBgAd()) { // 这个一般和全屏幕下播放器配合使用的。
				mBlurPauseBackground = new FrameLayout(mContext);
				FrameLayout layerView = new FrameLayout(mContext);
				// 加一层layer，防止模糊背景透亮。
				if (mPlayerCapture != null) {
					ImageView image = new ImageView(mContext);
					image.setImageBitmap(mPlayerCapture);
					// 图片铺满
					image.setScaleType(ImageView.ScaleType.FIT_XY);
					mBlurPauseBackground.addView(image, layoutParams);

					layerView.setBackgroundColor(0x7F000000);
				} else {
					layerView.setBackgroundColor(0xFF111111);
				}

				mBlurPauseBackground.addView(layerView, layoutParams);
				// Added before this view so the background sits underneath it.
				mAnchor.addView(mBlurPauseBackground, layoutParams);
			}
			mAnchor.addView(this, layoutParams);
		}

		setFocusable(true);
		requestFocus();

		AdPing.handlePing(mAdRequest, 0, 0, true, false);
	}

	/**
	 * Builds a 112 x 63 dp corner image at bottom right with a close button and label, adding rich
	 * media when present. It registers the receiver that pauses its timer, slides it in over 500
	 * ms, and schedules its close after the item's duration (15000 ms when the item has none).
	 */
	private void addCornerAd() {
		SLog.d("addCornerAd");

		if (mAdResponse == null || mAdResponse.getAdItemArray().length == 0) {
			return;
		}

		AdItem adItem = mAdResponse.getAdItemArray()[0];
		mAdMonitor.setAdQualityArray(mAdResponse.getMediaItemStats());
		mAdMonitor.addOid(String.valueOf(adItem.getOid()));

		Bitmap bmp = adItem.getCornerAdImage();
		if (bmp == null) {
			return;
		}

		if (mCornerAdReceiver == null) {
			mCornerAdReceiver = new CornerAdReceiver();
			try {
				IntentFilter cornerAdFilter = new IntentFilter();
				cornerAdFilter.addAction(Intent.ACTION_SCREEN_ON);
				cornerAdFilter.addAction(Intent.ACTION_SCREEN_OFF);
				cornerAdFilter.addAction("app_on_switch_foreground");
				cornerAdFilter.addAction("app_on_switch_background");
				cornerAdFilter.addAction("app_on_enter_landing_page");
				cornerAdFilter.addAction("app_on_close_landing_page");
				mContext.registerReceiver(mCornerAdReceiver, cornerAdFilter);
				SLog.v(TAG, "registerCornerAdReceiver:");
			} catch (Throwable t) {
				SLog.d(TAG, t.getMessage());
			}
		}

		FrameLayout frameLayout = new FrameLayout(mContext);

		int cornerRound = (int) (5 * Utils.sDensity);
		mCornerImageView = new RoundedImageView(mContext, cornerRound);
		mCornerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		mCornerImageView.setImageBitmap(bmp);

		mCornerImageView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				isCornerImageClicked = true;
				doClick();
			}

		});

		int width = (int) (112 * Utils.sDensity);
		int height = (int) (63 * Utils.sDensity);
		LayoutParams pauseParams = new LayoutParams(width, height);
		pauseParams.gravity = Gravity.CENTER;
		frameLayout.addView(mCornerImageView, pauseParams);

		mCornerCloseBtn = createButton("images/ad_close_normal.png");
		mCornerCloseBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isCornerButtonClicked = true;
				doCloseCornerAd();
			}

		});
		int cancelWidth = (int) (20 * Utils.sDensity);
		LayoutParams cancelParams = new LayoutParams(cancelWidth, cancelWidth);
		cancelParams.gravity = Gravity.TOP | Gravity.RIGHT;
		cancelParams.topMargin = (int) (2 * Utils.sDensity);
		cancelParams.rightMargin = (int) (2 * Utils.sDensity);

		frameLayout.addView(mCornerCloseBtn, cancelParams);

		TextView textView = new TextView(mContext);
		textView.setTextColor(Color.WHITE);
		textView.setText("广告");
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.BLACK);

		LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		textParams.leftMargin = (int) (3 * Utils.sDensity);
		textParams.bottomMargin = (int) (3 * Utils.sDensity);
		frameLayout.addView(textView, textParams);

		if (Utils.isH5Supported()) {
			AdItem adIvbItem = mAdResponse.getAdItemArray()[mCurrentAdItemIndex];
			if (adIvbItem != null && adIvbItem.isRichMediaAd()) {
				String richMediaUrl = adIvbItem.getRichMediaUrl();

				FrameLayout layout = new FrameLayout(mContext);
				frameLayout.addView(layout, 1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

				FrameLayout layout2 = new FrameLayout(mContext);
				addView(layout2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

				showMraidAdView(richMediaUrl, adIvbItem.useSafeInterface(), layout, layout2);
			}
		}

		LayoutParams frameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		frameParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		frameParams.bottomMargin = (int) (12 * Utils.sDensity);
		frameParams.rightMargin = (int) (12 * Utils.sDensity);
		addView(frameLayout, frameParams);

		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		if (mAnchor != null) {
			mAnchor.addView(this, layoutParams);
		}

		setFocusable(true);
		requestFocus();

		Animation anim = new TranslateAnimation(
		/* from X type */Animation.RELATIVE_TO_SELF, 0.0f,
		/* to X type */Animation.RELATIVE_TO_SELF, 0.0f,
		/* from Y type */Animation.RELATIVE_TO_SELF, 1.0f,
		/* to Y type */Animation.RELATIVE_TO_SELF, 0.0f);
		anim.setFillAfter(true);
		anim.setDuration(500);
		startAnimation(anim);

		mCornerAdResumeTime = System.currentTimeMillis();
		mCornerAdPaused = false;
		mCornerAdRemainderTime = (adItem.getDuration() > 0) ? adItem.getDuration() : 15000;
		SLog.d(TAG, "cornerAd duration: " + mCornerAdRemainderTime);
		if (mHandler != null) {
			mHandler.sendEmptyMessageDelayed(MESSAGE_CLOSE_CORNER_AD, mCornerAdRemainderTime);
		}

		AdPing.handlePing(mAdRequest, 0, 0, true, false);
	}

	/**
	 * Closes through mHandler so it runs on the main thread.
	 */
	private void closeCornerAd() {
		SLog.d(TAG, "closeCornerAd");
		if (mHandler != null) {
			mHandler.sendEmptyMessage(MESSAGE_CLOSE_CORNER_AD);
		}
	}

	/**
	 * In portrait the ad is closed and destroyed. In landscape it slides out, becomes GONE and
	 * sends its last-frame report, while the view stays for a later showing.
	 */
	final void doCloseCornerAd() {
		SLog.d(TAG, "doCloseCornerAd");
		int orientation = getScreenOrientation();
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			SLog.d(TAG, "close corner under portrait orientation");
			if (mAdListener != null) {
				mAdListener.onIvbDestoryed();
			}
			close();
		} else {
			Animation anim = new TranslateAnimation(
			/* from X type */Animation.RELATIVE_TO_SELF, 0.0f,
			/* to X type */Animation.RELATIVE_TO_SELF, 0.0f,
			/* from Y type */Animation.RELATIVE_TO_SELF, 0.0f,
			/* to Y type */Animation.RELATIVE_TO_SELF, 1.0f);
			anim.setFillAfter(true);
			anim.setDuration(500);
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					setVisibility(View.GONE);
					if (mAdType == TYPE_CORNER_SIGN) {
						checkLastFramePing(0);
						if (mAdListener != null) {
							mAdListener.onIvbDestoryed();
						}
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationStart(Animation animation) {
				}

			});

			startAnimation(anim);
		}
	}

	/**
	 * Stops the close timer and keeps the time left: 15000 ms left, shown at t = 0 and paused at t
	 * = 6000 leaves 9000.
	 */
	final void pauseCornerAd() {
		if (mCornerAdResumeTime != -1 && mCornerAdRemainderTime > 0 && !mCornerAdPaused) {
			SLog.d(TAG, "cornerAd pause");
			if (mHandler != null) {
				mHandler.removeMessages(MESSAGE_CLOSE_CORNER_AD);
				// 角标暂停倒计时
				mCornerAdRemainderTime -= (System.currentTimeMillis() - mCornerAdResumeTime);
				mCornerAdPaused = true;
			}
		}
	}

	/**
	 * Re-posts the close with the time left and restarts the clock.
	 */
	final void resumeCornerAd() {
		if (mCornerAdResumeTime != -1 && mCornerAdRemainderTime > 0) {
			SLog.d(TAG, "cornerAd resume");
			if (mHandler != null) {
				mCornerAdResumeTime = System.currentTimeMillis();
				mCornerAdPaused = false;
				mHandler.sendEmptyMessageDelayed(MESSAGE_CLOSE_CORNER_AD, mCornerAdRemainderTime);
			}
		}
	}

	/**
	 * Runs when an item becomes current. It drops the previous rich-media view and, for a
	 * rich-media item, prepares its page from the zip. The first item defers the loading spinner
	 * to mNeedLoadingAnim; later items show it at once. The page is then shown as mAdType
	 * requires, and a page that can't be built is skipped or shown from its URL.
	 */
	private void handleRichMediaAd() {
		if (!Utils.isH5Supported()) {
			return;
		}

		removeRichMediaView();
		AdItem adItem = mAdResponse.getAdItemArray()[mCurrentAdItemIndex];
		if (adItem != null && adItem.isRichMediaAd()) {
			if (mCurrentAdItemIndex == 0) { // show internal
				mNeedLoadingAnim = true;
			} else {
				if (mHandler != null) {
					mHandler.sendEmptyMessage(MESSAGE_SHOW_RICHMEDIA_LOADING);
				}
			}

			final boolean useSafeInterface = adItem.useSafeInterface();
			final boolean isSkip = adItem.isSkipRichMediaAd();
			final String richMediaUrl = adItem.getRichMediaUrl();
			RichMediaCache.generateIndexFilePath(richMediaUrl, adItem.getRichMediaZip(), new RichMediaCache.GenerateIndexCallBack() {
				@Override
				public void onFailed() {
					// No page in the zip: the item is skipped when it asks for it, else its url is shown.
					if (isSkip) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								skipCurRichMedia();
							}
						});
					} else {
						onGeneratePath(richMediaUrl);
					}
				}

				@Override
				public void onGeneratePath(String resultPath) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							switch (mAdType) {
							case TYPE_LOADING:
							case TYPE_MIDROLL:
							case TYPE_POSTROLL:
								// After 2 s a video ad is skipped when marked skip or when the
								// play position moved more than 1 s from the stored one.
								postDelayed(new Runnable() {
									@Override
									public void run() {
										// save the play position
										int position = mAdListener != null ? mAdListener.reportPlayPosition() : 0;
										if (mAdPlayedDuration <= 0) {
											mAdPlayedDuration = position;
										}

										if (isSkip || Math.abs(mAdPlayedDuration - position) > 1000) { // in case adView is not attached
											onH5SkipAd();
										}
									}

								}, 2000);
								showMraidAdView(resultPath + "?request_id=" + mAdRequest.getRequestId(), useSafeInterface, null, null);
								break;
							case TYPE_IVB:
							case TYPE_CLICK_BUY:
								// The player is paused while an IVB or click-buy page shows.
								pause(); // 暂停视频
								showMraidAdView(resultPath + "?request_id=" + mAdRequest.getRequestId(), useSafeInterface, null, null);
								break;
							case TYPE_CORNER_SIGN:
								boolean cornerAdPauseAllowed = mAdConfig.isCornerAdPauseAllowed();
								if (!cornerAdPauseAllowed) {
									pauseCornerAd();
								}
								showMraidAdView(resultPath + "?request_id=" + mAdRequest.getRequestId(), useSafeInterface, null, null);
								break;
							case TYPE_PAUSE:
								close();
							default:
								break;
							}
						}
					});
				}
			}, mCurrentAdItemIndex != 0);
		}
	}

	/**
	 * Pauses the player and shows the loading view from the service handler in the centre; the
	 * service is dropped when it gives no view.
	 */
	final void showRichMediaLoading() {
		SLog.d(TAG, "showRichMediaLoading");
		pause();

		// poping adview may be called when activity destroyed.
		if (mAdLoadingService == null && getVideoAdServieHandler() != null && mContext != null) {
			mAdLoadingService = getVideoAdServieHandler().generateAdLoadingService();
		}

		if (mAdLoadingService == null) {
			SLog.d(TAG, "generate adLoadingService failed");
			return;
		}

		mAdLoadingView = mAdLoadingService.getLoadingView(mContext);
		if (mAdLoadingView == null) {
			SLog.d(TAG, "get adLoadingView failed");
			mAdLoadingService = null;
			return;
		}
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		addView(mAdLoadingView, params);
		mAdLoadingView.setVisibility(View.VISIBLE);
		SLog.d(TAG, "start Loading");
		mAdLoadingService.startLoading();
	}

	/**
	 * Resumes the player and takes the loading view out of its parent.
	 */
	final void hideRichMediaLoading() {
		SLog.d(TAG, "hideRichMediaLoading");
		resume();
		if (null != mAdLoadingView) {
			mAdLoadingView.setVisibility(View.GONE);
			SLog.d(TAG, "stop Loading");
			mAdLoadingService.stopLoading();
			if (mAdLoadingView.getParent() != null) {
				((ViewGroup) mAdLoadingView.getParent()).removeView(mAdLoadingView);
			}
			mAdLoadingView = null;
		}
		mAdLoadingService = null;

	}

	final void skipCurRichMedia() {
		SLog.d(TAG, "skipCurRichMedia");
		onH5SkipAd();
	}

	/**
	 * Registers the screen and network receivers once. On the main thread it drops the DSR view
	 * and any earlier rich-media view, then adds the new one at child index 0, so it sits under
	 * controls already in the parent.
	 */
	public void showMraidAdView(final String adUrl, final boolean useSafeInterface, final FrameLayout frameLayout, final FrameLayout container) {

		if (mScreenLockReceiver == null) {
			mScreenLockReceiver = new ScreenLockReceiver();
			try {
				IntentFilter screenLockFilter = new IntentFilter();
				screenLockFilter.addAction(Intent.ACTION_USER_PRESENT);
				screenLockFilter.addAction(Intent.ACTION_SCREEN_ON);
				screenLockFilter.addAction(Intent.ACTION_SCREEN_OFF);
				mContext.registerReceiver(mScreenLockReceiver, screenLockFilter);
				SLog.v(TAG, "registerScreenLockReceiver:");
			} catch (Throwable t) {
			}
		}

		if (mConnectionChangeReceiver == null) {
			mConnectionChangeReceiver = new ConnectionChangeReceiver();
			try {
				IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
				mContext.registerReceiver(mConnectionChangeReceiver, intentFilter);
				SLog.v(TAG, "registerConnectionChangeReceive:");
			} catch (Throwable t) {
			}
		}

		SLog.d(TAG, "richMediaUrl: " + adUrl);

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (adDsrView != null) {
					adDsrView.deactive();
					adDsrView = null;
				}
				if (mBaseMraidAdView != null) { // 可能处于重入状态
					mBaseMraidAdView.destroy();
					mBaseMraidAdView = null;
				}
				// The page shows in frameLayout (or this view) and expands into container.
				mBaseMraidAdView = MraidAdViewFactory.createMraidAdView(mContext, AdView.this, container, getVideoAdServieHandler(), useSafeInterface, false);
				if (mBaseMraidAdView != null) {
					// adUrl already carries its scheme (file:// for an unpacked zip).
					mBaseMraidAdView.loadRichAdUrl(adUrl);
					(frameLayout != null ? frameLayout : AdView.this).addView(mBaseMraidAdView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				}
			}
		});
	}

	// 富媒体通讯
	@Override
	public String getParams() {
		String params = "";
		try {
			AdItem adIvbItem = mAdResponse.getAdItemArray()[mCurrentAdItemIndex];
			if (adIvbItem != null && adIvbItem.isRichMediaAd()) {
				params = adIvbItem.getControlParams();
			}
		} catch (Exception e) {
			// do nothing
		}
		return params;
	}

	/**
	 * Share of the current item played: prior 15000, played 20000 and an item of 10000 give 0.5.
	 * Non-video types get 0.
	 */
	@Override
	public float getVideoPlayedProgress() {
		float progress = 0;
		if (mAdType == TYPE_LOADING || mAdType == TYPE_MIDROLL || mAdType == TYPE_POSTROLL) {
			int previousDuration = 0;
			if (mAdPlayedDuration > 0) {
				try {
					previousDuration = getPrevAdDuration(mCurrentAdItemIndex);
					progress = (float) (mAdPlayedDuration - previousDuration) / mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getDuration();
				} catch (Exception e) {
					// nothing
				}
			}
		} else {
			SLog.e(H5_ERR_MSG + "getProgress");
		}
		return progress;
	}

	@Override
	public int getPlayedPostion() {
		return mAdListener != null ? mAdListener.reportPlayPosition() : 0;
	}

	public int getCurAdPosition() {
		return mAdPlayedDuration - getPrevAdDuration(mCurrentAdItemIndex);
	}

	/**
	 * Pre-roll only; the time is clipped to the current item and shifted to a roll position. Time
	 * 20000 in a 15000 item at index 1 after 10000 becomes 25000.
	 */
	@Override
	public void seekVideo(int time) {
		if (mAdType != TYPE_LOADING || time < 0) {
			SLog.e(H5_ERR_MSG + "seekVideo");
			return;
		}
		if (mAdResponse != null) {
			int curDuration = mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getDuration();
			if (time > curDuration) {
				time = curDuration;
			}
			if (mCurrentAdItemIndex > 0) {
				time += getPrevAdDuration(mCurrentAdItemIndex);
			}
			if (mAdListener != null) {
				mAdListener.onSeekAd(time);
			}
		}
	}

	@Override
	public void pause() {
		SLog.d(TAG, "pause");
		mIsPausing = true;
		if (mAdListener != null) {
			mAdListener.onPauseApplied();
		}
	}

	@Override
	public void resume() {
		SLog.d(TAG, "resume");
		if (mIsPausing) {
			if (mAdListener != null) {
				mAdListener.onResumeApplied();
			}
		}
		mIsPausing = false;
	}

	@Override
	public String getUserKey() {
		return Utils.getUserData(mAdRequest != null ? mAdRequest.getRequestId() : null);
	}

	@Override
	public void onH5StageReady() {
		if (mBaseMraidAdView != null && mAdResponse != null && mAdResponse.getAdItemArray() != null && mAdResponse.getAdItemArray().length > mCurrentAdItemIndex) {
			AdItem adItem = mAdResponse.getAdItemArray()[mCurrentAdItemIndex];
			if (adItem != null) {
				// Seconds by integer division: 15500 ms gives 15.
				mBaseMraidAdView.onVideoDurationChanged(adItem.getDuration() / 1000);
			}
		}
	}

	@Override
	public void viewMore(String url) {
		SLog.d(TAG, "mraid viewMore:" + url);
		// An empty or "undefined" URL is replaced by the current item's click URL with its click
		// parameters.
		if (TextUtils.isEmpty(url) || url.equalsIgnoreCase("undefined")) {
			url = getAdClickUrl();
			if (mAdResponse != null && url != null) {
				int lcount = mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getLcount();
				url = InternetService.createUrl(url, AdPing.getClickMap(mAdResponse, lcount), true, mAdRequest.getRequestId());
			}
		}
		final String adUrl = url;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mBaseMraidAdView != null) {
					mBaseMraidAdView.pause();
				}
				openLandingPage(adUrl, false);
			}
		});
	}

	/**
	 * Resumes the player and destroys the rich-media view. A second destroy is posted so a view
	 * made by a showMraidAdView post still waiting is also removed. IVB and click-buy ads then
	 * end.
	 */
	public void removeRichMediaView() {
		mDisableDetail = false;
		resume();
		if (mBaseMraidAdView != null) {
			mBaseMraidAdView.destroy();
			mBaseMraidAdView = null;
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mBaseMraidAdView != null) {
						mBaseMraidAdView.destroy();
						mBaseMraidAdView = null;
					}
				}
			});
		}

		if (mAdType == TYPE_IVB || mAdType == TYPE_CLICK_BUY) {
			if (mAdListener != null) {
				mAdListener.onIvbDestoryed();
			}
			close();
		}
	}

	@Override
	public void removeRichAd() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (adDsrView != null) {
					adDsrView.deactive();
					adDsrView = null;
				}
				if (mBaseMraidAdView != null) {
					mBaseMraidAdView.destroy();
					mBaseMraidAdView = null;
				}
			}
		});
	}

	/**
	 * Video ads only. Element 1 is the countdown, left alone while the selector is on screen;
	 * element 2 is the detail button, and mDisableDetail keeps updateCountDownUI from showing it
	 * again.
	 */
	@Override
	public void setObjectViewable(int uiNumber, final boolean isVisible) {
		if (!(mAdType == TYPE_LOADING || mAdType == TYPE_MIDROLL || mAdType == TYPE_POSTROLL)) {
			SLog.e(H5_ERR_MSG + "setObjectViewable");
			return;
		}
		SLog.d(TAG, "mraid uiNumber:" + uiNumber + " viewable:" + isVisible);
		if (uiNumber == 1) { // 跳过按钮
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mAdSelectorCountDownUI != null && mAdSelectorView != null && (mAdSelectorCountDownUI.isShown() || mAdSelectorView.isShown())) {
						return;
					}
					if (mCountDownUI != null) {
						if (isVisible) {
							if (!mCountDownUI.isShown()) {
								mCountDownUI.setVisibility(View.VISIBLE);
							}
						} else if (mCountDownUI.isShown()) {
							mCountDownUI.setVisibility(View.GONE);
						}
					}
				}
			});
		} else if (uiNumber == 2 && mDetailView != null) { // 详情点击按钮
			if (isVisible) {
				mDisableDetail = false;
				if (!mDetailView.isShown()) {
					mHandler.sendEmptyMessage(MESSAGE_SHOW_DETAIL);
				}
			} else {
				mDisableDetail = true;
				if (mDetailView.isShown()) {
					mHandler.sendEmptyMessage(MESSAGE_HIDE_DETAIL);
				}
			}
		}
	}

	@Override
	public void richMediaViewPing() {
		// The page counting as shown clears any error before the impression report.
		mErrorCode = null;
		isPinged = true;

		AdPing.handlePing(mAdRequest, 0, 0, true, false);
	}

	@Override
	public void richMediaClickPing() {
		if (mAdResponse != null) {
			AdItem adItem = mAdResponse.getAdItemArray()[mCurrentAdItemIndex];
			String adClickUrl = getAdClickUrl(mAdResponse, mCurrentAdItemIndex);
			int lcount = mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getLcount();
			String adUrl = InternetService.createUrl(adClickUrl, AdPing.getClickMap(mAdResponse, lcount), true, mAdResponse.getAdRequest().getRequestId());

			// Sends the click URL marked as a report, then the click group.
			adUrl += "&busi=ping";
			AdPing.pingUrl(adUrl);

			// 上报click组
			AdPing.doClickPing(adItem.getReportClickItems());
		}
	}

	/**
	 * On a new thread it answers each vid with an empty URL. It calls the page function named
	 * callback with a quoted JSON array, one object per vid, giving a call like cb('[...]').
	 */
	@Override
	public void getUrlsForVids(final String[] vids, final String callback) {
		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (vids == null || vids.length == 0) {
						return;
					}
					try {
						JSONArray jsonArray = new JSONArray();
						for (int i = 0; i < vids.length; i++) {
							JSONObject result = new JSONObject();
							result.put("vid", vids[i]);
							result.put("url", "");
							jsonArray.put(i, result);
						}
						String sendPlayMsg = callback + "(\'" + jsonArray.toString() + "\')";
						BaseMraidAdView baseMraidAdView = mBaseMraidAdView;
						if (baseMraidAdView != null) {
							baseMraidAdView.injectJavaScript(sendPlayMsg);
						}
					} catch (Exception e) {
						SLog.e(TAG, e.getMessage());
					}
				}
			}).start();
		} catch (Throwable t) {
		}
	}

	@Override
	public void onH5SkipAd() {
		if (!(mAdType == TYPE_LOADING || mAdType == TYPE_MIDROLL || mAdType == TYPE_POSTROLL)) {
			SLog.e(H5_ERR_MSG + "skipAd");
			return;
		}
		skipCurAd();
	}

	@Override
	public void cancelSplashAdCountdown() {
		SLog.e(H5_ERR_MSG + "cancelSplashAdCountdown");
	}

	@Override
	protected void onDetachedFromWindow() {
		// Leaving the window ends the ad, e.g. after removeAdView takes it out of its parent.
		SLog.d(TAG, "onDetachedFromWindow");
		destroy();
		super.onDetachedFromWindow();
	}

	final static class DSRData {
		public String nonce;
		public Map<String, String> sign;
		public boolean useMonitor;

		DSRData(String nonce, Map<String, String> sign) {
			this.nonce = nonce;
			this.sign = sign;
		}
	}

	/**
	 * 为原生插入吊顶提供素材
	 * 
	 * @return 如果不能提前获取，返回 null。
	 */
	@Override
	public AdTickerInfo getTickerInfo() {
		// Only IVB, corner and click-buy ads with both ZC values set give ticker info; the second
		// argument is -1.
		if ((mAdType == AdView.TYPE_IVB || mAdType == AdView.TYPE_CORNER_SIGN || mAdType == AdView.TYPE_CLICK_BUY) && mAdRequest != null && mAdRequest.getZCTime() > -1
				&& mAdRequest.getZCIndex() > -1) {
			return new AdTickerInfo(mAdType, -1, mAdRequest.getZCTime(), mAdRequest.getZCIndex());
		} else {
			return null;
		}
	}

	/**
	 * Tracks whether a fling or scroll has matched its direction; onTouchEvent clears the flags on
	 * up and cancel.
	 */
	class GestureListener extends GestureDetector.SimpleOnGestureListener {

		private boolean actionUp = false;
		private boolean actionDown = false;
		private boolean scrollUp = false;
		private boolean scrollDown = true;

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float x, float y) {
			float currY = e2.getY();
			float downY = e1.getY();
			if (currY - downY > 0 && scrollDown) {
				actionDown = true;
			}
			return actionDown;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			float currY = e2.getY();
			float downY = e1.getY();
			if (currY - downY < 0 && scrollUp) {
				actionUp = true;
			}
			return actionUp;
		}

		public void gestureUpOrCancle() {
			actionUp = false;
			actionDown = false;
		}
	}

	/**
	 * The "详情点击" button: its text and an arrow. A tap opens the current ad like a tap on the ad.
	 */
	class DetailView extends LinearLayout {

		private final TextView mTextView;

		DetailView(Context context, AdItem adItem) {
			super(context);
			setOrientation(LinearLayout.HORIZONTAL);
			setGravity(Gravity.CENTER_VERTICAL);
			int padding = Math.round(8 * Utils.sDensity);
			setPadding(padding, 0, padding, 0);
			// Sets the unpressed background before the children are added.
			setFullScreenImg(false);

			mTextView = new TextView(context);
			mTextView.setTextColor(Color.WHITE);
			mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			addView(mTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			ImageView arrow = new ImageView(context);
			arrow.setImageDrawable(Utils.drawableFromAssets("images/ad_arrow.png", Utils.sDensity / 3));
			LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			arrowParams.leftMargin = Math.round(4 * Utils.sDensity);
			addView(arrow, arrowParams);

			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					doClick();
				}
			});
		}

		void setText(String text) {
			mTextView.setText(text);
		}

		/**
		 * Shows the button pressed while a finger is down on a full-screen clickable ad.
		 */
		void setFullScreenImg(boolean pressed) {
			// Pressed is 80% black, normal 50% black.
			setBackgroundColor(pressed ? 0xCC000000 : 0x7F000000);
		}
	}

	/**
	 * Calls tick() every interval on its own thread until stop().
	 */
	abstract class BaseTimerRunnable implements Runnable {

		private final long mInterval;
		/**
		 * Volatile because stop() is called from other threads than the one running the loop.
		 */
		private volatile boolean mRunning;

		BaseTimerRunnable(long interval) {
			mInterval = interval;
		}

		@Override
		public void run() {
			mRunning = true;
			// tick() runs before each sleep; stop takes effect after the current sleep, and
			// exceptions other than interruption are logged and the loop goes on.
			while (mRunning) {
				try {
					tick();
					Thread.sleep(mInterval);
				} catch (InterruptedException e) {
					break;
				} catch (Exception e) {
					SLog.e(TAG, e.getMessage());
				}
			}
			mRunning = false;
		}

		abstract void tick();

		boolean isRunning() {
			return mRunning;
		}

		void stop() {
			mRunning = false;
		}
	}

	/**
	 * Follows the player through the roll: moves to the ad the position has reached, updates the
	 * countdown and detail button, and sends the ad's reports for the time played.
	 */
	class CountDownRunnable extends BaseTimerRunnable {

		CountDownRunnable() {
			super(200);
		}

		@Override
		void tick() {
			AdListener listener = mAdListener;
			AdResponse response = mAdResponse;
			// Nothing happens without a listener or response or while the app is in the
			// background.
			if (listener == null || response == null || mIsAppBackground) {
				return;
			}
			int position = listener.reportPlayPosition();
			if (!isValidPosition(position)) {
				return;
			}
			isPlayed = true;
			mAdPlayedDuration = position;
			int count = response.getAdItemArray().length;
			// May move over several items when the position jumps: items of 15000 and 15000 ms
			// with a jump from 5000 to 32000 step from 0 to 1, then stop at the last.
			while (mCurrentAdItemIndex + 1 < count && position >= getPrevAdDuration(mCurrentAdItemIndex + 1)) {
				informCurrentAdIndex(mCurrentAdItemIndex + 1);
			}
			if (mCountDownUI != null) {
				updateCountDownUI(position);
			}
			// Reports the time played inside the current item.
			AdPing.handlePing(mAdRequest, mCurrentAdItemIndex, position - getPrevAdDuration(mCurrentAdItemIndex), false, false);
		}
	}

	/**
	 * Counts the ad selector down once a second; when time is up the first option plays.
	 */
	class AdSelectorCountDownRunnable extends BaseTimerRunnable {

		private int mRemainder;

		AdSelectorCountDownRunnable(int duration) {
			super(1000);
			mRemainder = duration;
		}

		@Override
		void tick() {
			if (mAdSelectorCountDownUI != null) {
				// A 3000 ms duration shows 3, 2, 1, 0 at one-second ticks, then picks the first
				// option.
				mAdSelectorCountDownUI.postSetCountDownValue((int) Math.ceil(mRemainder / 1000.0));
			}
			if (mRemainder <= 0) {
				stop();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// A timer replaced or cleared by dismissAdSelectorUI does not pick.
						if (mAdSelectorCountDownRunnable == AdSelectorCountDownRunnable.this) {
							adOptionSelected(0, true);
						}
					}
				});
			}
			mRemainder -= 1000;
		}
	}

	/**
	 * Keeps the volume button in step with the volume keys and headset, and notes when the app
	 * goes to the background.
	 */
	class VolumeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("app_on_switch_background".equals(action)) {
				mIsAppBackground = true;
			} else if ("app_on_switch_foreground".equals(action)) {
				mIsAppBackground = false;
			} else if (mAudioManager != null) {
				int volume = getCurrentVolume();
				// Broadcasts that leave the volume unchanged are ignored.
				if (volume == mCurrentVolume) {
					return;
				}
				// The ad had sound and was muted: its volume is to be given back at the end.
				shouldBeResumed = mCurrentVolume > 0 && volume == 0;
				mCurrentVolume = volume;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (imgVolume != null) {
							imgVolume.setSelected(mCurrentVolume <= 0);
							imgVolume.setImageDrawable(getVolumeDrawable(false));
						}
					}
				});
			}
		}
	}

	/**
	 * The app of a download ad got installed or removed: the detail button says what a tap does.
	 */
	class InstallReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			DownloadItem item = currentDownloadItem();
			Uri data = intent.getData();
			// Only events for the current download ad's package change the text.
			if (item == null || data == null || !TextUtils.equals(item.pname, data.getSchemeSpecificPart())) {
				return;
			}
			setDetailText(Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) ? DOWNLOAD_APP_TEXT : START_APP_TEXT);
		}
	}

	/**
	 * The download manager reports a download ad's app: extras "pname" and "state" (2 when the
	 * package is at "savaPath"), as in DownloadItem.
	 */
	class DownloadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			DownloadItem item = currentDownloadItem();
			if (item == null || !TextUtils.equals(item.pname, intent.getStringExtra("pname"))) {
				return;
			}
			// A missing state extra keeps the old state.
			item.state = intent.getIntExtra("state", item.state);
			if (intent.hasExtra("savaPath")) {
				item.savaPath = intent.getStringExtra("savaPath");
			}
			setDetailText(item.state == 2 ? INSTALL_APP_TEXT : DOWNLOADING_TEXT);
		}
	}

	/**
	 * null when the current item is not a download ad.
	 */
	final DownloadItem currentDownloadItem() {
		return isDownloadAd() ? mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getDownloadItem() : null;
	}

	/**
	 * Posts so receivers and threads can update the button.
	 */
	final void setDetailText(final String text) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mDetailView != null) {
					mDetailView.setText(text);
				}
			}
		});
	}

	/**
	 * A corner ad's time runs only while it can be seen: screen on, app in front and no landing
	 * page over it.
	 */
	class CornerAdReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// Screen on, app foreground and landing-page close all resume.
					if (Intent.ACTION_SCREEN_OFF.equals(action) || "app_on_switch_background".equals(action)
							|| "app_on_enter_landing_page".equals(action)) {
						pauseCornerAd();
					} else {
						resumeCornerAd();
					}
				}
			});
		}
	}

	/**
	 * Barrage ads pause while the screen is off or the app is in the background.
	 */
	class BarrageAdReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Screen on and app foreground resume.
			if (Intent.ACTION_SCREEN_OFF.equals(action) || "app_on_switch_background".equals(action)) {
				pauseAdBarrage();
			} else {
				resumeAdBarrage();
			}
		}
	}

	/**
	 * Hears the landing activity's page: its stats go to the ad's, and its close ends what it
	 * paused.
	 */
	class AdLandingReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			int type = intent.getIntExtra("landing_broadcast_notify_type", 0);
			if (type == AdPage.BROADCAST_TYPE_QUALITY) {
				AdQuality quality = intent.getParcelableExtra("landing_broadcast_quality");
				AdResponse response = mAdResponse;
				// The stats go to the current item when its index is in range.
				if (quality != null && response != null && mCurrentAdItemIndex < response.getMediaItemStats().length) {
					response.getMediaItemStats()[mCurrentAdItemIndex].addItem(quality);
				}
			} else if (type == AdPage.BROADCAST_TYPE_CLOSED) {
				// Lets a corner ad that still has time resume.
				if (mCornerAdResumeTime != -1 && mCornerAdRemainderTime > 0) {
					mContext.sendBroadcast(new Intent("app_on_close_landing_page"));
				}
				if (mAdBarrageManager != null) {
					mAdBarrageManager.resume();
				}
				if (mBaseMraidAdView != null) {
					mBaseMraidAdView.onLandingPageClosed();
				}
				closeAdOnLandingClose();
			}
		}
	}

	/**
	 * A rich media ad is told when the screen goes off and when the user is back.
	 */
	class ScreenLockReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mBaseMraidAdView == null) {
						return;
					}
					// Screen on is ignored; the page resumes only when the user unlocks.
					if (Intent.ACTION_SCREEN_OFF.equals(action)) {
						mBaseMraidAdView.onApplicationResignActive(BaseMraidAdView.ActiveType.AD_ONPAUSE);
					} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
						mBaseMraidAdView.onApplicationBecomeActive(BaseMraidAdView.ActiveType.AD_ONRESUME);
					}
				}
			});
		}
	}

	/**
	 * A rich media ad is told the network it now has.
	 */
	class ConnectionChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(final Context context, Intent intent) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mBaseMraidAdView != null) {
						mBaseMraidAdView.onNetworkStatusChange(SystemUtil.getMraidNetworkStatus(context));
					}
				}
			});
		}
	}

}
