/*
 * Keeps the ad SDK's runtime settings in one shared instance. Each setting starts from a
 * hard-coded default, is stored in a private SharedPreferences file (mostly as a string, a few as
 * ints or longs) and is served through plain getters that return cached fields. Callers get the
 * instance with getInstance() and must call init() before anything that reads or edits
 * preferences; init loads the stored values into fields through updateSp. update() fetches a fresh
 * XML document from updateUrl on a background thread once the cached copy has expired.
 * updateSharedPreferences copies that document's nodes into preferences, commits, and reloads
 * every field, after which the thread refreshes patches, the MMA library and the image and video
 * caches.
 */
package com.tencent.ads.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.tencent.ads.common.patch.AdPatchHelper;
import com.tencent.ads.common.patch.Hack;
import com.tencent.ads.mma.api.Countly;
import com.tencent.ads.network.InternetService;
import com.tencent.ads.offline.OfflineRule;
import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.utility.AdVideoCache;
import com.tencent.ads.utility.ImageCache;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.SystemUtil;
import com.tencent.ads.utility.Utils;
import com.tencent.ads.utility.XmlParser;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;

public class AdConfig {
	private static final String TAG = "AdConfig";

	/**
	 * Name of the private SharedPreferences file that init() opens; every PARAM_* key below is
	 * stored in it.
	 */
	private static final String AdConfiguration = "ads.service.AdConfiguration";

	/**
	 * DEFAULT_* strings are the fallbacks passed to SharedPreferences.getString when a key was
	 * never written or has been removed. They are strings because nearly every setting is stored
	 * as text and parsed when loaded.
	 */
	private static final String DEFAULT_MONITOR_INTERVAL = "180";
	private static final String DEFAULT_CHANNEL_AD_INTERVAL = "1";
	private static final String DEFAULT_SPLASH_AD_INTERVAL = "600";
	private static final String DEFAULT_WWAN_TIMEOUT = "30";
	private static final String DEFAULT_DURATION = "180";
	private static final String DEFAULT_CACHE_EXPIRED_TIME = "7";
	private static final String DEFAULT_RICH_MEDIA_CACHE_EXPIRED_TIME = "21";
	private static final String DEFAULT_MAX_RICH_MEDIA_CACHE_COUNT = "30";
	private static final String DEFAULT_MAX_VIDEO_CACHE_COUNT = "30";
	private static final String DEFAULT_VIDEO_CACHE_EXPIRED_TIME = "21";
	private static final String DEFAULT_REPORT_RATE = "100";
	private static final String DEFAULT_REPORT_RATE_NON_VIDEO = "100";
	private static final String DEFAULT_FREQUENCY = "0";
	private static final String DEFAULT_CLICK_SHOWTIME = "1";
	private static final String DEFAULT_EXPIREDTIME = "7200";
	private static final String DEFAULT_FULLSCREEN = "false";
	private static final String DEFAULT_TESTUSER = "false";
	private static final String DEFAULT_PERTIMEOUT = "1.0";
	private static final String DEFAULT_TOTALTIMEOUT = "3";
	private static final String DEFAULT_RICHMEDIA_TIMEOUT = "4";
	private static final String DEFAULT_OPEN_AD = "true";
	private static final String DEFAULT_ENABLE_CLOSE = "false";
	private static final String DEFAULT_OPEN_CLICK = "true";
	private static final String DEFAULT_OPEN_CACHE = "false";
	private static final String DEFAULT_OPEN_SKIP = "true";
	private static final String DEFAULT_VIDEO_FOCUS_OPEN = "true";
	private static final String DEFAULT_SKIP_AD_TEXT = "";
	/**
	 * These few non-string defaults feed String.valueOf or getInt fallbacks, and the barrage
	 * getters also use them directly when the stored value is 0 or negative.
	 */
	private static final boolean DEFAULT_TRUEVIEW_ALLOWED = true;
	private static final int DEFAULT_TRUEVIEW_SKIP_POS = 5;
	private static final int DEFAULT_BARRAGE_AD_TIME_INTERVAL = 600;
	private static final int DEFAULT_FIRST_BARRAGE_AD_TIME = 60;
	private static final String DEFAULT_ENABLE_WD = "true";
	private static final String DEFAULT_VERSION = "";
	private static final String DEFAULT_SHARE_SCRIPT = "";
	private static final String DEFAULT_DSR_AUTH_URL = "api.weixin.qq.com/cgi-bin/token";
	private static final String DEFAULT_DSR_URL = "api.weixin.qq.com/semantic/voicereco";
	private static final String DEFAULT_DSR_CONFIGS = "";
	/**
	 * Fallback for adToast when preferences hold no server value.
	 */
	private static final String DEFAULT_AD_TOAST = "应版权方要求，VIP会员无法免该片广告";

	private static final boolean DEFAULT_ADSELECTOR_ENABLED = false;
	private static final int DEFAULT_ADSELECTOR_DURATION = 5;
	private static final String DEFAULT_ADSELECTOR_CAPTION = "选择喜欢的广告播放吧";
	private static final String DEFAULT_ALL_NETWORK_AD = "false";
	private static final String DEFAULT_IMPRESSION_COUNT = "10";
	private static final String DEFAULT_IMPRESSION_RATIO = "50";
	private static final String DEFAULT_IMPRESSION_UNIT = "100";
	private static final String DEFAULT_VID_PLAY_INTERVAL = "600";
	private static final String DEFAULT_SKIP_AD_TEXT_POST_VIP_COMMEND = "";

    /**
     * Each suffix begins with a dot so that a host label can be put directly in front of it. They
     * are not final because the static block below may replace them.
     */
    private static String QQ_DOMAIN = ".ads.example";
    private static String L_QQ_DOMAIN = ".l.ads.example";
    private static String VIDEO_QQ_DOMAIN = ".video.ads.example";

	/**
	 * These are built during class initialization before the static block runs, so they hold the
	 * non-TV form until that block overwrites them.
	 */
	private static String T_DOMAIN = "http://t" + L_QQ_DOMAIN;
	private static String P_DOMAIN = "http://p" + L_QQ_DOMAIN;
	private static String C_DOMAIN = "http://c" + L_QQ_DOMAIN;
	private static String NEWS_DOMAIN = "http://news" + L_QQ_DOMAIN;

	static {
		String domain = AdSetting.CLIENT_DOMAIN;
		if (AdSetting.getApp() == AdSetting.APP.TV && !TextUtils.isEmpty(domain)) {
			// Adds the leading dot only when it is missing, so "x.example" and ".x.example"
			// produce the same suffixes.
			if(!domain.startsWith("."))  domain = "." + domain;
			QQ_DOMAIN = ".play" + domain;
			L_QQ_DOMAIN = ".l" + domain;
			VIDEO_QQ_DOMAIN = ".play" + domain;

			// The TV form appends "-l" to the host label and builds on QQ_DOMAIN rather than
			// L_QQ_DOMAIN, so these four have a different shape from the defaults above.
			T_DOMAIN = "http://t-l" + QQ_DOMAIN;
			P_DOMAIN = "http://p-l" + QQ_DOMAIN;
			C_DOMAIN = "http://c-l" + QQ_DOMAIN;
			NEWS_DOMAIN = "http://news-l" + QQ_DOMAIN;
		}
	}
	/**
	 * These are declared after the static block, so their final values already include any TV
	 * replacement of L_QQ_DOMAIN, QQ_DOMAIN and VIDEO_QQ_DOMAIN.
	 */
	private static final String LIVES_DOMAIN = "http://lives" + L_QQ_DOMAIN;
	private static final String LIVEP_DOMAIN = "http://livep" + L_QQ_DOMAIN;
	private static final String DP3_DOMAIN = "http://dp3" + QQ_DOMAIN;
	private static final String VV_DOMAIN = "http://vv" + VIDEO_QQ_DOMAIN;
	private static final String AID_DOMAIN = "http://aid" + VIDEO_QQ_DOMAIN;

	// PARAM
	private static final String PARAM_PV_TYPE = "pv_type";
	/**
	 * PARAM_* values are the SharedPreferences keys. Many are also the last segment of the XPath
	 * read in updateSharedPreferences, so renaming one changes both the stored key and the server
	 * node it comes from.
	 */
	private static final String PARAM_IMPRESSION_COUNT = "impressionCount";
	private static final String PARAM_IMPRESSION_RATIO = "impressionRatio";
	private static final String PARAM_IMPRESSION_UNIT = "impressionUnit";
	private static final String PARAM_VID_PLAY_INTERVAL = "vidPlayInterval";
	private static final String PARAM_LIVE_VID_PLAY_INTERVAL = "liveVidPlayInterval";

	private static final String PARAM_CRASH_PLAY_INTERVAL = "crashPlayInterval";

	private static final String PARAM_CLICK_SHOWTIME = "showtime";
	private static final String PARAM_REPORT_RATE = "report";
	private static final String PARAM_REPORT_RATE_NON_VIDEO = "reportNonVideo";
	private static final String PARAM_FREQUENCY = "frequency";
	private static final String PARAM_OPEN_AD = "ad";
	private static final String PARAM_OPEN_CLICK = "click";
	private static final String PARAM_OPEN_CACHE = "cache";
	private static final String PARAM_OPEN_SKIP = "skip";

	private static final String PARAM_SKIP_AD_TEXT = "skipAdText";
	private static final String PARAM_BARRAGE_AD_TIME_INTERVAL = "barrageAdTimeInterval";
	private static final String PARAM_FIRST_BARRAGE_AD_TIME = "firstBarrageAdTime";
	private static final String PARAM_SKIP_AD_TEXT_POST_VIP_COMMEND = "skipAdTextPostVipCommend";
	private static final String PARAM_VIDEO_FOCUS_OPEN = "enableVideoFocus";

	private static final String PARAM_ADAPTOR = "enableLviewAdaptor";
	/**
	 * The key's spelling is the same as the node name read at /root/controller/fullsreen.
	 */
	private static final String PARAM_FULLSCREEN = "fullsreen";
	private static final String PARAM_CLICK_URL = "clickUrl";
	private static final String PARAM_MIND_URL = "mindUrl";
	private static final String PARAM_LVIEW_URL = "lviewUrl";
	private static final String PARAM_MONITOR_URL = "log";
	private static final String PARAM_EXPOSURE_URL = "exposureUrl";
	private static final String PARAM_CONFIG_URL = "config";
	private static final String PARAM_EXCEPTION_URL = "exceptionurl";
	private static final String PARAM_DISLIKE = "dilike_url";
	private static final String PARAM_FREQ_URL = "freqUrl"; // Frequency 频控
	private static final String PARAM_PIC_MONITOR_URL = "monitorUrl";

	private static final String PARAM_UPDATE_TIME = "updateTime";
	private static final String PARAM_AD_PLAY_TIME = "adplayTime";
	private static final String PARAM_COOKIE = "cookie";
	private static final String PARAM_TESTUSER = "testuser";
	private static final String PARAM_EXPIREDTIME = "expiredtime";
	private static final String PARAM_FEEDBACK = "feedback";
	private static final String PARAM_DURATION = "duration";

	private static final String PARAM_PERTIMEOUT = "pertimeout";
	private static final String PARAM_TOTALTIMEOUT = "totaltimeout";
	private static final String PARAM_RICHMEDIA_TIMEOUT = "richmediatimeout";
	private static final String PARAM_VERSION = "version";
	private static final String PARAM_UPDATEURL = "updateurl";

	private static final String PARAM_MEDIA_URL = "mediahls";
	private static final String PARAM_OID_URL = "oid";
	private static final String PARAM_ADID_URL = "adid";
	private static final String PARAM_SECCLICK = "secclick";
	private static final String PARAM_HLS = "hls";
	private static final String PARAM_SOID = "";
	private static final String PARAM_MMACONFIG = "mmaconfig";
	private static final String PARAM_USEMMA = "usemma";
	private static final String PARAM_USEWEBP = "usewebp";
	private static final String PARAM_DSR_AUTH_URL = "voiceAdTokenUrl";
	private static final String PARAM_DSR_URL = "voiceAdRecognizeUrl";
	private static final String PARAM_DSR_CONFIG = "voiceConfig";
	private static final String PARAM_DSR_KEYS = "voiceAdAppKeys";
	private static final String PARAM_SHARE_SCRIPT = "shareScript";
	private static final String PARAM_FEATURE_LIST = "featurelist";
	private static final String PARAM_ENABLE_VIDEO_CACHE = "enableVideoCache";
	private static final String PARAM_VIDEO_CACHE_EXPIRED_TIME = "videoCacheExpiredTime";
	private static final String PARAM_MAX_VIDEO_CACHE_COUNT = "maxVideoCacheCount";
	private static final String PARAM_RICH_MEDIA_CACHE_EXPIRED_TIME = "richMediaZipExpiredTime";
	private static final String PARAM_MAX_RICH_MEDIA_CACHE_COUNT = "maxRichMediaCacheCount";
	private static final String PARAM_USEDOWNLOADERSDK = "usedownloaderSDK";
	private static final String PARAM_ALL_NETWORK_AD = "allNetworkAd";
	private static final String PARAM_OFFLINE_ENABLE_CELLULAR = "enableCellularOffline";
	private static final String PARAM_ENABLE_WHYME = "enableWhyme";
	private static final String PARAM_USE_LANDING_ACTIVITY = "useLandingActivity";
	private static final String PARAM_ENABLE_AUTOSHARE = "enableAutoShare";
	private static final String PARAM_ENABLE_INTERACTIVE_STATE = "enableInteractiveState";
	private static final String PARAM_AD_TOAST = "adToast";
	private static final String PARAM_ENABLE_ADJUST_VOLUME = "enableAdjustVolume";
	private static final String PARAM_USE_SPLASH_CPM = "useSplashCPM";
	private static final String PARAM_ENABLE_WD = "enablewd";

	private static final String PARAM_TRUEVIEW_ALLOWED = "trueViewAllowed";
	private static final String PARAM_CORNER_AD_PAUSE_ALLOWED = "cornerAdPauseAllowed";
	private static final String PARAM_TRUEVIEW_SKIP_POS = "trueViewSkipPos";

	private static final String PARAM_ADSELECTOR_ENABLED = "adSelectorEnabled";
	private static final String PARAM_ADSELECTOR_DURATION = "adSelectorDuration";
	private static final String PARAM_ADSELECTOR_CAPTION = "adSelectorCaption";

	private static final String PARAM_ENABLE_CLOSE = "enableClose";
	private static final String PARAM_STREAM_PLAY_START = "stream_play_start";
	private static final String PARAM_STREAM_PLAY_COMPLETE = "stream_play_complete";
	private static final String PARAM_STREAM_AUTO_PLAY_CHANNELS = "streamAutoPlayChannels";
	private static final String PARAM_STREAM_AUTO_PLAY_NEXT_CHANNELS = "streamAutoPlayNextChannels";
	private static final String PARAM_STREAM_TABLE_CHANNELS = "streamTableChannels";
	private static final String PARAM_STREAM_COMPLETE_VIDEO_UI_CHANNELS = "completeVideoUIChannels";

	private static final String PARAM_MONITOR_INTERVAL = "monitorInterval";
	private static final String PARAM_CHANNEL_AD_INTERVAL = "channelAdInterval";
	private static final String PARAM_WWAN_TIMEOUT = "wwanRequestTimeout";
	private static final String PARAM_SPLASH_AD_INTERVAL = "splashAdInterval";
	private static final String PARAM_CACHE_EXPIRED_TIME = "cacheExpiredTime";
	private static final String PARAM_MAC_BLACK_LIST = "macBlackList";
	private static final String PARAM_IMEI_BLACK_LIST = "imeiBlackList";
	private static final String PARAM_ANDROIDID_BLACK_LIST = "androidIdBlackList";

	private static final String PARAM_SPLASH_WAIT = "splashWait";
	private static final String PARAM_AUTOPLAY_STREAM_GIF = "autoplayStreamGif";
	private static final String PARAM_SPLASH_DEVICE_LEVEL = "splashDeviceLevel";
	private static final String PARAM_SPLASH_DEFN = "splashDefn";
	private static final String PARAM_H5_RESOURCE = "h5_resource";

	private static final String PARAM_OFFLINE_CPD_RULE = "offline_cpd_rule";
	private static final String PARAM_NON_VIDEO_SWITCH = "nonVideoSwitch";

	// SERVER
	private static final String DEFAULT_MEDIA_URL = VV_DOMAIN + "/getvmind?";
	/**
	 * Default server endpoints. Each is the getString fallback in updateAsync while the server has
	 * not supplied a replacement, and DP3_DOMAIN, P_DOMAIN and the others already include any TV
	 * domain here.
	 */
	private static final String DEFAULT_OID_URL = LIVES_DOMAIN + "/livemsg?";
	private static final String DEFAULT_EXCEPTION_URL = DP3_DOMAIN + "/exception/";
	private static final String DEFAULT_MONITOR_URL = DP3_DOMAIN + "/qqvideo/?";
	private static final String DEFAULT_CONFIG_URL = DP3_DOMAIN + "/dynamic/?get_type=videosdk&platform=android";
	private static final String DEFAULT_FEEDBACK = DP3_DOMAIN + "/confstat/?setconf=videosdk";
	private static final String DEFAULT_UPDATEURL = DP3_DOMAIN + "/dynamic/?";
	private static final String DEFAULT_MMACONFIG = DP3_DOMAIN + "/dynamic/?get_type=videosdk&platform=android_static_mma";
	private static final String DEFAULT_SECCLICK = P_DOMAIN + "/?";
	private static final String DEFAULT_ADID_URL = AID_DOMAIN + "/fcgi-bin/aid?";
	private static final String DEFAULT_FREQ_URL = LIVEP_DOMAIN + "/livemsg?o=169";
	private static final String DEFAULT_EXPOSURE_URL = P_DOMAIN + "/p?";
	private static final String DEFAULT_CLICK_URL = C_DOMAIN + "/lclick?busi=ping&";
	private static final String DEFAULT_MIND_URL = P_DOMAIN + "/ping?t=s";
	private static final String DEFAULT_LVIEW_URL = NEWS_DOMAIN + "/app?";
	private static final String DEFAULT_PIC_MONITOR_URL = DP3_DOMAIN + "/qqnews/?";

	/**
	 * Makes init do its work only on the first call; it is read and written under init's lock.
	 */
	private boolean isInit = false;

	/**
	 * Null until init() runs. Every method that reads or edits preferences dereferences it, so all
	 * of them need init() first.
	 */
	private SharedPreferences mPreferences;

	/**
	 * Wall-clock millis of the last accepted updateSharedPreferences, loaded from preferences. It
	 * is 0 before any update, which makes update() fetch on its first call.
	 */
	private long lastUpdateTime;
	/**
	 * Millis of the last updateLastAdPlayTime call; it is persisted and reloaded by updateAsync.
	 */
	private long lastAdPlayTime;
	
	/**
	 * Holds only 0 or 1 after a load, because updateAsync maps any other number to 0.
	 */
	private int pvType = 0;
	/**
	 * Initial values match the DEFAULT_IMPRESSION_* strings. updateAsync replaces them only when
	 * the stored number passes its range check.
	 */
	private int impressionCount = 10;
	private int impressionRatio = 50;
	private int impressionUnit = 100;
	private int vidPlayInterval = 600;
	private int liveVidPlayInterval = 600;
	private int crashPlayInterval = 600;

	private boolean isOpenAd = true;
	private boolean isOpenClick = true;
	private boolean isOpenCache = false;
	private boolean isOpenSkip = true;
	private boolean isUseWebp = true;
	private String skipAdText = "";
	private boolean enableCellularOffline = true;
	private int clickShowTime = 1;
	private int reportRate = 100;
	private int reportRateNonVideo = 100;
	private int frequency = 0;
	private boolean useLandingActivty = true;
	
	/**
	 * Parsed from enableLviewAdaptor as an int; non-numeric stored text keeps 1.
	 */
	private int adaptor = 1;

	// URL
	private String adidUrl = DEFAULT_ADID_URL;
	private String oidUrl = DEFAULT_OID_URL;
	private String mediaUrl = DEFAULT_MEDIA_URL;
	private String monitorUrl = DEFAULT_MONITOR_URL;
	private String configUrl = DEFAULT_CONFIG_URL;
	private String exceptionUrl = DEFAULT_EXCEPTION_URL;
	/**
	 * These instance defaults are built from P_DOMAIN at construction, which comes after class
	 * initialization, so they also pick up the TV domain. updateAsync uses the current value as
	 * its own fallback.
	 */
	private String dislikeUrl = P_DOMAIN + "/action?act=unlike_close&";
	private String playStreamStartUrl = P_DOMAIN + "/action?act=play_start";
	private String playStreamCompleteUrl = P_DOMAIN + "/action?act=play_complete";
	private String freqUrl = DEFAULT_FREQ_URL;

	private String dsrAuthUrl = "api.weixin.qq.com/cgi-bin/token";
	private String dsrUrl = "api.weixin.qq.com/semantic/voicereco";
	private String dsrKeys = "";
	private String dsrConfigs = DEFAULT_DSR_CONFIGS;
	
	private String shareScript = DEFAULT_SHARE_SCRIPT;

	private String mmaConfig = DEFAULT_MMACONFIG;

	private String adToast = DEFAULT_AD_TOAST;

	/**
	 * Server-side MMA switch. After a refresh, update() needs this and the app-side switch
	 * together before it re-initializes MMA.
	 */
	boolean isUseMma = true;

	private boolean isUseDownloaderSDK = false;

	private boolean isAllNetworkAd = false;

	/**
	 * update() reads this after a refresh to decide whether to prune the video cache using
	 * maxVideoCacheCount and videoCacheExpiredTime.
	 */
	boolean enableVideoCache = true;
	private boolean enableWhyme = false;
	private boolean enableAdjustVolume = true;
	private boolean enableAutoShare = true;
	private boolean enableInteractiveState = true;
	int videoCacheExpiredTime = 21;
	int maxVideoCacheCount = 30;
	private int richMediaCacheExpiredTime = 21;
	private int maxRichMediaCacheCount = 30;
	private String feedback = DEFAULT_FEEDBACK;
	/**
	 * Endpoint that update() posts host info to. It is replaced from the server only when
	 * URLUtil.isValidUrl accepts the new value.
	 */
	String updateUrl = DEFAULT_UPDATEURL;
	private int duration = 180;
	private boolean fullscreen = false;

	private String secclick = DEFAULT_SECCLICK;

	private boolean testuser = false;

	/**
	 * Seconds a fetched config stays fresh. update() compares the elapsed millis with expiredtime
	 * * 1000, so 7200 gives 7,200,000 ms.
	 */
	private int expiredtime = 7200;
	private String version = DEFAULT_VERSION;
	/**
	 * Sent with the 402 feedback ping when a config document is rejected; setSoid also persists
	 * it.
	 */
	private String soid = PARAM_SOID;

	/**
	 * The only float setting. updateAsync falls back to 1.0 when the stored text does not parse.
	 */
	private float pertimeout = 1;
	private int totaltimeout = 3;
	private int richmediaTimeout = 4;

	private boolean isTrueViewAllowed = DEFAULT_TRUEVIEW_ALLOWED;
	private boolean isCornerAdPauseAllowed = true;
	private int trueViewSkipPos = DEFAULT_TRUEVIEW_SKIP_POS;  // 默认多少秒后跳过
	/**
	 * Stored as an int. A value of 0 or less means unset, and the getter then returns the default.
	 */
	private int firstBarrageAdTime;
	private int barrageAdTimeInterval;
	private String skipAdTextPostVipCommend;

	private boolean isAdSelectorEnabled = DEFAULT_ADSELECTOR_ENABLED;
	private int adSelectorDuration = DEFAULT_ADSELECTOR_DURATION;
	private String adSelectorCaption = DEFAULT_ADSELECTOR_CAPTION;

	private int splashWait = 1000;  // 开屏广告加载等待时间
	private boolean useSplashCPM = true;
	private boolean autoplayStreamGif = true;
	private int cacheExpiredTime = 7;
	private int splashInterval = 600;
	private int channelInterval = 1;
	private int monitorInterval = 180;
	private int wwanTimeout = 30;

	private int deviceLevel = 21;  // 默认21
	private String defn = "shd";
	private String mindUrl = DEFAULT_MIND_URL;
	private String clickUrl = DEFAULT_CLICK_URL;
	private String exposureUrl = DEFAULT_EXPOSURE_URL;
	private String lviewUrl = DEFAULT_LVIEW_URL;
	private String picMonitorUrl = DEFAULT_PIC_MONITOR_URL;
	/**
	 * Regex-to-URL pairs decoded from the h5_resource setting. Each load puts entries into this
	 * same map, and the getter returns the map itself.
	 */
	private HashMap<String, String> h5_resources = new HashMap<String, String>();

	/**
	 * Keyed by ad type and filled by initFeatureList. isFeatureEnable and the head/tail duration
	 * getters query it and return false or 0 for an unknown type.
	 */
	private HashMap<String, AdFeatureInfo> featureList = new HashMap<String, AdFeatureInfo>();

	/**
	 * Comma-separated channel ids. isStreamVideoAutoPlay and isStreamVideoAutoPlayNext test them
	 * by substring.
	 */
	private String streamAutoPlayChannels = "";
	private String streamAutoPlayNextChannels = "";
	private String streamTableChannels = "100165,110216";
	private String completeVideoUIChannels = "100165,110216,100159,100179,100102,100104,100108";

	private boolean enableClose = false;
	/**
	 * Comma-separated addresses, upper-cased on each load so that isValidMac can compare against
	 * an upper-cased input.
	 */
	private String macBlackList = "02:00:00:00:00:00,14:F6:5A:8E:8E:67,34:80:B3:3C:40:17";
	private String imeiBlackList = "";
	private String androidIdBlackList = "";
	private boolean enablewd = true;  // 是否开启wd
	private boolean enableVideoFocus = true;
	private String nonVideoAdSwitchs = "splash,focus,stream,seed";  // 非点播下单个广告位的开关，默认全部开启

	/**
	 * Holder class. The JVM creates INSTANCE when AdConfigInstance is first used, which is the
	 * first getInstance() call, and class initialization runs only once.
	 */
	private static class AdConfigInstance {
		static final AdConfig INSTANCE = new AdConfig();
	}

	/**
	 * Public, so new AdConfig() builds an instance separate from the one getInstance() returns,
	 * with its own null mPreferences until init() is called on it.
	 */
	public AdConfig() {
		// never runs; only references the Hack class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns the one shared instance. init() must still be called before any settings are loaded
	 * into it.
	 */
	public static final synchronized AdConfig getInstance() {
		return AdConfigInstance.INSTANCE;
	}

	/**
	 * Opens the preferences file through Utils.CONTEXT, which must already be set, and loads it
	 * with updateSp(true). The splash, timeout and ad-switch fields are filled before init returns
	 * and the rest on a new thread. Later calls return at once because isInit is already true.
	 */
	public synchronized void init() {
		if (isInit == false) {
			// Set to be true
			SLog.d(TAG, "init");
			isInit = true;

			Context context = Utils.CONTEXT;
			// On TV this sets isAllNetworkAd first, but updateAsync then reassigns it from the
			// stored allNetworkAd value (default "false"). The TV value therefore lasts only until
			// that background load runs, unless "true" is stored.
			if (AdSetting.getApp() == AdSetting.APP.TV) isAllNetworkAd = true;

			mPreferences = context.getSharedPreferences(AdConfiguration, Context.MODE_PRIVATE);
			updateSp(true);
		}
	}

	/**
	 * Copies each known node of a config document into one editor, then commits and reloads the
	 * fields synchronously through updateSp(false). If any read throws, the method sends the 402
	 * feedback ping with soid and returns before commit. In that case the stored config and the
	 * fields stay as they were.
	 */
	public void updateSharedPreferences(Document document) {
		SharedPreferences.Editor editor = mPreferences.edit();

		try {
			// ////config part
			editor.putString(PARAM_EXPIREDTIME, getNodeTextValue(document, "/root/config/expiredtime"));

			String cUrl = getNodeTextValue(document, "/root/config/updateurl");
			// An invalid or missing updateurl writes nothing, so the previously stored endpoint
			// stays in use.
			if (URLUtil.isValidUrl(cUrl)) {
				editor.putString(PARAM_UPDATEURL, cUrl);
			}
			editor.putString(PARAM_FEEDBACK, getNodeTextValue(document, "/root/config/feedback"));
			editor.putString(PARAM_MMACONFIG, getNodeTextValue(document, "/root/config/mmaconfig"));

			// // controller part
			editor.putString(PARAM_IMPRESSION_COUNT, getNodeTextValue(document, "/root/controller/impressionCount"));
			// When XmlParser yields null for a missing node, putString(key, null) removes the key.
			// The next load then uses the getString default instead of an older server value.
			editor.putString(PARAM_PV_TYPE, getNodeTextValue(document, "/root/controller/pvType"));
			editor.putString(PARAM_IMPRESSION_RATIO, getNodeTextValue(document, "/root/controller/impressionRatio"));
			editor.putString(PARAM_IMPRESSION_UNIT, getNodeTextValue(document, "/root/controller/impressionUnit"));
			editor.putString(PARAM_VID_PLAY_INTERVAL, getNodeTextValue(document, "/root/controller/vidPlayInterval"));
			editor.putString(PARAM_LIVE_VID_PLAY_INTERVAL, getNodeTextValue(document, "/root/controller/liveVidPlayInterval"));
			editor.putString(PARAM_CRASH_PLAY_INTERVAL, getNodeTextValue(document, "/root/controller/crashPlayInterval"));

			// ad is also a required node, so a document without it is rejected as a whole.
			editor.putString(PARAM_OPEN_AD, getNodeTextValue(document, "/root/controller/ad"));
			editor.putString(PARAM_USE_LANDING_ACTIVITY, getNodeTextValue(document, "/root/controller/useLandingActivity"));
			editor.putString(PARAM_OPEN_CLICK, getNodeTextValue(document, "/root/controller/click"));
			editor.putString(PARAM_OPEN_SKIP, getNodeTextValue(document, "/root/controller/skip"));
			editor.putString(PARAM_SKIP_AD_TEXT, getNodeTextValue(document, "/root/controller/skipAdText"));
			editor.putString(PARAM_OPEN_CACHE, getNodeTextValue(document, "/root/controller/cache"));
			editor.putString(PARAM_REPORT_RATE, getNodeTextValue(document, "/root/controller/report"));
			editor.putString(PARAM_REPORT_RATE_NON_VIDEO, getNodeTextValue(document, "/root/controller/reportNonVideo"));
			editor.putString(PARAM_CLICK_SHOWTIME, getNodeTextValue(document, "/root/controller/showtime"));
			editor.putString(PARAM_FREQUENCY, getNodeTextValue(document, "/root/controller/frequency"));
			editor.putString(PARAM_ADAPTOR, getNodeTextValue(document, "/root/controller/enableLviewAdaptor"));
			editor.putString(PARAM_FULLSCREEN, getNodeTextValue(document, "/root/controller/fullsreen"));
			editor.putString(PARAM_TESTUSER, getNodeTextValue(document, "/root/controller/testuser"));

			editor.putString(PARAM_PERTIMEOUT, getNodeTextValue(document, "/root/controller/pertimeout"));
			editor.putString(PARAM_TOTALTIMEOUT, getNodeTextValue(document, "/root/controller/totaltimeout"));
			editor.putString(PARAM_RICHMEDIA_TIMEOUT, getNodeTextValue(document, "/root/controller/richmediatimeout"));

			editor.putString(PARAM_DURATION, getNodeTextValue(document, "/root/controller/duration"));

			editor.putString(PARAM_USEMMA, getNodeTextValue(document, "/root/controller/usemma"));
			editor.putString(PARAM_USEWEBP, getNodeTextValue(document, "/root/controller/usewebp"));
			editor.putString(PARAM_FEATURE_LIST, getNodeTextValue(document, "/root/controller/featurelist"));
			editor.putString(PARAM_USEDOWNLOADERSDK, getNodeTextValue(document, "/root/controller/usedownloderSDK"));
			editor.putString(PARAM_ALL_NETWORK_AD, getNodeTextValue(document, "/root/controller/allNetworkAd"));

			// /////////////////////////////////////////SERVER PART////////////////////////////////////////////////////////
			editor.putString(PARAM_MEDIA_URL, getNodeTextValue(document, "/root/server/mediahls"));
			editor.putString(PARAM_ADID_URL, getNodeTextValue(document, "/root/server/adid"));
			editor.putString(PARAM_OID_URL, getNodeTextValue(document, "/root/server/oid"));

			// /////////////////////////////////////////application//////////////////////////////////////////////
			editor.putString(PARAM_EXCEPTION_URL, getNodeTextValue(document, "/root/server/exceptionurl"));
			editor.putString(PARAM_MONITOR_URL, getNodeTextValue(document, "/root/server/log"));
			// The freqUrl key is filled from the node named frequency under /root/server, not from
			// a node called freqUrl.
			editor.putString(PARAM_FREQ_URL, getNodeTextValue(document, "/root/server/" + PARAM_FREQUENCY));
			editor.putString(PARAM_HLS, getNodeTextValue(document, "/root/server/" + PARAM_HLS));
			editor.putString(PARAM_SECCLICK, getNodeTextValue(document, "/root/server/" + PARAM_SECCLICK));
			editor.putString(PARAM_DSR_AUTH_URL, getNodeTextValue(document, "/root/server/" + PARAM_DSR_AUTH_URL));
			editor.putString(PARAM_DSR_URL, getNodeTextValue(document, "/root/server/" + PARAM_DSR_URL));
			// Unlike the two voice URLs above, the keys and config for voice ads are read from
			// /root/controller, and voiceAdConfigs is stored under the voiceConfig key.
			editor.putString(PARAM_DSR_KEYS, getNodeTextValue(document, "/root/controller/" + PARAM_DSR_KEYS));
			editor.putString(PARAM_DSR_CONFIG, getNodeTextValue(document, "/root/controller/voiceAdConfigs"));
			editor.putString(PARAM_SHARE_SCRIPT, getNodeTextValue(document, "/root/controller/shareScript"));

			editor.putString(PARAM_ENABLE_VIDEO_CACHE, getNodeTextValue(document, "/root/controller/" + PARAM_ENABLE_VIDEO_CACHE));
			editor.putString(PARAM_VIDEO_CACHE_EXPIRED_TIME, getNodeTextValue(document, "/root/controller/" + PARAM_VIDEO_CACHE_EXPIRED_TIME));
			editor.putString(PARAM_MAX_VIDEO_CACHE_COUNT, getNodeTextValue(document, "/root/controller/" + PARAM_MAX_VIDEO_CACHE_COUNT));
			editor.putString(PARAM_RICH_MEDIA_CACHE_EXPIRED_TIME, getNodeTextValue(document, "/root/controller/" + PARAM_RICH_MEDIA_CACHE_EXPIRED_TIME));
			editor.putString(PARAM_MAX_RICH_MEDIA_CACHE_COUNT, getNodeTextValue(document, "/root/controller/" + PARAM_MAX_RICH_MEDIA_CACHE_COUNT));

			editor.putString(PARAM_OFFLINE_ENABLE_CELLULAR, getNodeTextValue(document, "/root/controller/enableCellularOffline"));
			editor.putString(PARAM_ENABLE_WHYME, getNodeTextValue(document, "/root/controller/" + PARAM_ENABLE_WHYME));
			editor.putString(PARAM_ENABLE_AUTOSHARE, getNodeTextValue(document, "/root/controller/" + PARAM_ENABLE_AUTOSHARE));
			editor.putString(PARAM_ENABLE_INTERACTIVE_STATE, getNodeTextValue(document, "/root/controller/" + PARAM_ENABLE_INTERACTIVE_STATE));
			editor.putString(PARAM_AD_TOAST, getNodeTextValue(document, "/root/controller/" + PARAM_AD_TOAST));
			editor.putString(PARAM_ENABLE_ADJUST_VOLUME, getNodeTextValue(document, "/root/controller/" + PARAM_ENABLE_ADJUST_VOLUME));
			// The fetch time goes into the same commit, so lastUpdateTime moves only when the
			// whole document has been accepted.
			editor.putLong(PARAM_UPDATE_TIME, System.currentTimeMillis());

			editor.putString(PARAM_TRUEVIEW_ALLOWED, getNodeTextValue(document, "/root/controller/trueViewAllowed"));
			editor.putString(PARAM_CORNER_AD_PAUSE_ALLOWED, getNodeTextValue(document, "/root/controller/" + PARAM_CORNER_AD_PAUSE_ALLOWED));
			editor.putString(PARAM_TRUEVIEW_SKIP_POS, getNodeTextValue(document, "/root/controller/trueViewSkipPos"));
			editor.putString(PARAM_ADSELECTOR_ENABLED, getNodeTextValue(document, "/root/controller/adSelectorEnabled"));
			editor.putString(PARAM_ADSELECTOR_DURATION, getNodeTextValue(document, "/root/controller/adSelectorDuration"));
			editor.putString(PARAM_ADSELECTOR_CAPTION, getNodeTextValue(document, "/root/controller/adSelectorCaption"));

			editor.putString(PARAM_EXPOSURE_URL, getNodeTextValue(document, "/root/server/" + PARAM_EXPOSURE_URL));
			// Read from the dislikeUrl node but stored under the dilike_url key.
			editor.putString(PARAM_DISLIKE, getNodeTextValue(document, "/root/server/dislikeUrl"));
			editor.putString(PARAM_CLICK_URL, getNodeTextValue(document, "/root/server/" + PARAM_CLICK_URL));
			editor.putString(PARAM_MIND_URL, getNodeTextValue(document, "/root/server/" + PARAM_MIND_URL));
			editor.putString(PARAM_LVIEW_URL, getNodeTextValue(document, "/root/server/" + PARAM_LVIEW_URL));
			editor.putString(PARAM_PIC_MONITOR_URL, getNodeTextValue(document, "/root/server/" + PARAM_PIC_MONITOR_URL));

			editor.putString(PARAM_SPLASH_WAIT, getNodeTextValue(document, "/root/controller/" + PARAM_SPLASH_WAIT));
			editor.putString(PARAM_USE_SPLASH_CPM, getNodeTextValue(document, "/root/controller/" + PARAM_USE_SPLASH_CPM));
			editor.putString(PARAM_AUTOPLAY_STREAM_GIF, getNodeTextValue(document, "/root/controller/" + PARAM_AUTOPLAY_STREAM_GIF));
			editor.putString(PARAM_STREAM_PLAY_START, getNodeTextValue(document, "/root/server/streamPlayStart"));
			editor.putString(PARAM_STREAM_PLAY_COMPLETE, getNodeTextValue(document, "/root/server/streamPlayComplete"));
			editor.putString(PARAM_STREAM_AUTO_PLAY_CHANNELS, getNodeTextValue(document, "/root/controller/" + PARAM_STREAM_AUTO_PLAY_CHANNELS));
			editor.putString(PARAM_STREAM_AUTO_PLAY_NEXT_CHANNELS, getNodeTextValue(document, "/root/controller/" + PARAM_STREAM_AUTO_PLAY_NEXT_CHANNELS));
			editor.putString(PARAM_STREAM_TABLE_CHANNELS, getNodeTextValue(document, "/root/controller/" + PARAM_STREAM_TABLE_CHANNELS));
			editor.putString(PARAM_STREAM_COMPLETE_VIDEO_UI_CHANNELS, getNodeTextValue(document, "/root/controller/" + PARAM_STREAM_COMPLETE_VIDEO_UI_CHANNELS));
			editor.putString(PARAM_ENABLE_CLOSE, getNodeTextValue(document, "/root/controller/" + PARAM_ENABLE_CLOSE));
			
			editor.putString(PARAM_MONITOR_INTERVAL, getNodeTextValue(document, "/root/controller/" + PARAM_MONITOR_INTERVAL));
			editor.putString(PARAM_CHANNEL_AD_INTERVAL, getNodeTextValue(document, "/root/controller/" + PARAM_CHANNEL_AD_INTERVAL));
			editor.putString(PARAM_SPLASH_AD_INTERVAL, getNodeTextValue(document, "/root/controller/" + PARAM_SPLASH_AD_INTERVAL));
			editor.putString(PARAM_WWAN_TIMEOUT, getNodeTextValue(document, "/root/controller/" + PARAM_WWAN_TIMEOUT));
			editor.putString(PARAM_CACHE_EXPIRED_TIME, getNodeTextValue(document, "/root/controller/" + PARAM_CACHE_EXPIRED_TIME));
			editor.putString(PARAM_SPLASH_DEVICE_LEVEL, getNodeTextValue(document, "/root/controller/deviceLevel"));
			editor.putString(PARAM_SPLASH_DEFN, getNodeTextValue(document, "/root/controller/defn"));
			editor.putString(PARAM_H5_RESOURCE, getNodeTextValue(document, "/root/controller/" + PARAM_H5_RESOURCE));
			// The three blacklists sit directly under /root, not under controller or server.
			editor.putString(PARAM_MAC_BLACK_LIST, getNodeTextValue(document, "/root/" + PARAM_MAC_BLACK_LIST));
			editor.putString(PARAM_IMEI_BLACK_LIST, getNodeTextValue(document, "/root/" + PARAM_IMEI_BLACK_LIST));
			editor.putString(PARAM_ANDROIDID_BLACK_LIST, getNodeTextValue(document, "/root/" + PARAM_ANDROIDID_BLACK_LIST));

			editor.putString(PARAM_ENABLE_WD, getNodeTextValue(document, "/root/controller/" + PARAM_ENABLE_WD));
			// Barrage times are stored as ints. getNodeIntValue turns a missing or non-numeric
			// node into 0, which the getters treat as unset.
			editor.putInt(PARAM_FIRST_BARRAGE_AD_TIME, getNodeIntValue(document, "/root/controller/" + PARAM_FIRST_BARRAGE_AD_TIME));
			editor.putInt(PARAM_BARRAGE_AD_TIME_INTERVAL, getNodeIntValue(document, "/root/controller/" + PARAM_BARRAGE_AD_TIME_INTERVAL));
			editor.putString(PARAM_SKIP_AD_TEXT_POST_VIP_COMMEND, getNodeTextValue(document, "/root/controller/" + PARAM_SKIP_AD_TEXT_POST_VIP_COMMEND));

			editor.putString(PARAM_VIDEO_FOCUS_OPEN, getNodeTextValue(document, "/root/controller/" + PARAM_VIDEO_FOCUS_OPEN));
			editor.putString(PARAM_NON_VIDEO_SWITCH, getNodeTextValue(document, "/root/controller/" + PARAM_NON_VIDEO_SWITCH));

			// Start: 离线cpd规则
			ArrayList<String> cpdRules = XmlParser.getNodeTextValueList(document, "/root/controller/offlineCpdStrategy/item[*]");
			// Joins the item texts with ";" and then drops the trailing separator. For example,
			// items "a" and "b" give "a;b;" and then "a;b"; with no items nothing is appended or
			// deleted.
			StringBuilder sBuilder = new StringBuilder();
			if (!Utils.isEmpty(cpdRules)) {
				for (String rule : cpdRules) sBuilder.append(rule).append(";");
				sBuilder.deleteCharAt(sBuilder.length() - 1); // 删除最后的";"
			}
			editor.putString(PARAM_OFFLINE_CPD_RULE, sBuilder.toString());
			// End
		} catch (Exception e) {
			// This path discards every pending edit in the editor, because commit below is never
			// reached.
			SLog.d(TAG, "updateSharedPreferences throws Exception: " + e.getMessage());
			AdPing.doFeedbackPing(soid, 402);
			return;
		}

		// commit() writes synchronously before updateSp reads the values back, so the reload sees
		// this document's data.
		editor.commit();

		// Passing false runs both load halves on this thread, so every field reflects the new
		// document when this method returns.
		updateSp(false);
	}

	/**
	 * Wraps XmlParser so that the required paths fail loudly. A null result for one of them throws
	 * NullPointerException, which updateSharedPreferences catches to reject the document. Every
	 * other path passes null through.
	 */
	private String getNodeTextValue(Document d, String xPath) {
		String result = XmlParser.getNodeTextValue(d, xPath);
		if (("/root/config/expiredtime".equals(xPath) || "/root/controller/ad".equals(xPath) || "/root/server/config".equals(xPath)) && result == null) {
			throw new NullPointerException(xPath + " is null");
		}
		return result;
	}

	/**
	 * Returns 0 when the text is null or fails Utils.isNumeric; for example "60" gives 60 and
	 * "abc" gives 0.
	 */
	private int getNodeIntValue(Document d, String xPath) {
		String result = getNodeTextValue(d, xPath);
		return Utils.isNumeric(result) ? Integer.parseInt(result) : 0;
	}

	/**
	 * Loads the settings needed early: splash CPM and wait, the lview URL, the MMA and ad
	 * switches, the WWAN and total timeouts, the device level and the non-video switches. It runs
	 * on the caller's thread, including during init. A numeric value that fails Utils.isNumeric
	 * leaves its field unchanged, so the initializer or the previous load wins.
	 */
	private void updateSync() {
		// Boolean parsing differs by field. Here any value other than "false" (in any case) means
		// true, while isUseMma below needs "true" ignoring case. So a value like "yes" turns
		// useSplashCPM on but isUseMma off.
		useSplashCPM = !"false".equalsIgnoreCase(mPreferences.getString(PARAM_USE_SPLASH_CPM, "true"));
		lviewUrl = mPreferences.getString(PARAM_LVIEW_URL, DEFAULT_LVIEW_URL);
		isUseMma = "true".equalsIgnoreCase(mPreferences.getString(PARAM_USEMMA, "true"));
		String adSwitch = mPreferences.getString(PARAM_OPEN_AD, DEFAULT_OPEN_AD);
		nonVideoAdSwitchs = mPreferences.getString(PARAM_NON_VIDEO_SWITCH, "splash,focus,stream,seed");

		// No string default here. A missing key gives null, which fails the numeric check and
		// keeps the 1000 initializer.
		String splashWaitStr = mPreferences.getString(PARAM_SPLASH_WAIT, null);
		String wwanTimeoutStr = mPreferences.getString(PARAM_WWAN_TIMEOUT, DEFAULT_WWAN_TIMEOUT);
		String timeoutStr = mPreferences.getString(PARAM_TOTALTIMEOUT, DEFAULT_TOTALTIMEOUT);
		// The fallback constant holds "21", the same as the deviceLevel initializer.
		String deviceLevelStr = mPreferences.getString(PARAM_SPLASH_DEVICE_LEVEL, DEFAULT_RICH_MEDIA_CACHE_EXPIRED_TIME);

		// The check is case-sensitive: only an exact "false" turns ads off, and "FALSE" leaves
		// isOpenAd true.
		isOpenAd = !adSwitch.equals("false");
		if (Utils.isNumeric(splashWaitStr)) {
			splashWait = Integer.parseInt(splashWaitStr);
		}
		if (Utils.isNumeric(wwanTimeoutStr)) {
			wwanTimeout = Integer.parseInt(wwanTimeoutStr);
		}
		if (Utils.isNumeric(timeoutStr)) {
			totaltimeout = Integer.parseInt(timeoutStr);
		}
		if (Utils.isNumeric(deviceLevelStr)) {
			deviceLevel = Integer.parseInt(deviceLevelStr);
		}
	}

	/**
	 * Loads the remaining settings. During init it runs on a separate thread, so these fields may
	 * briefly hold initializer values after init returns. It ends by rebuilding the offline rules.
	 */
	final void updateAsync() {
		updateUrl = mPreferences.getString(PARAM_UPDATEURL, DEFAULT_UPDATEURL);
		lastUpdateTime = mPreferences.getLong(PARAM_UPDATE_TIME, 0);
		mmaConfig = mPreferences.getString(PARAM_MMACONFIG, DEFAULT_MMACONFIG);
		isUseWebp = "true".equalsIgnoreCase(mPreferences.getString(PARAM_USEWEBP, "true"));
		feedback = mPreferences.getString(PARAM_FEEDBACK, DEFAULT_FEEDBACK);
		secclick = mPreferences.getString(PARAM_SECCLICK, DEFAULT_SECCLICK);
		version = mPreferences.getString(PARAM_VERSION, DEFAULT_VERSION);

		// 需要额外单独解析
		try {
			// The stored value is a URL-encoded JSON array of objects with regex and url. It is
			// decoded as UTF-8 and parsed, and each pair whose two parts are both non-empty goes
			// into h5_resources. A parse error ends the loop and is only printed; pairs added
			// before it stay.
			String res = mPreferences.getString(PARAM_H5_RESOURCE, "");
			if (!TextUtils.isEmpty(res)) {
				JSONArray jsonArr = new JSONArray(URLDecoder.decode(res, "UTF-8"));
				for (int i=0; i<jsonArr.length(); i++) {
					JSONObject jsonRes = jsonArr.getJSONObject(i);
					String regex = jsonRes.getString("regex");
					String url = jsonRes.getString("url");
					if (!TextUtils.isEmpty(regex) && !TextUtils.isEmpty(url)) {
						h5_resources.put(regex, url);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		String pvTypeStr = mPreferences.getString(PARAM_PV_TYPE, null);
		String channelIntervalStr = mPreferences.getString(PARAM_CHANNEL_AD_INTERVAL, DEFAULT_CHANNEL_AD_INTERVAL);
		String timeoutStr = mPreferences.getString(PARAM_PERTIMEOUT, DEFAULT_PERTIMEOUT);
		String splashIntervalStr = mPreferences.getString(PARAM_SPLASH_AD_INTERVAL, DEFAULT_SPLASH_AD_INTERVAL);
		String monitorIntervalStr = mPreferences.getString(PARAM_MONITOR_INTERVAL, DEFAULT_MONITOR_INTERVAL);
		String expiredtimeStr = mPreferences.getString(PARAM_EXPIREDTIME, DEFAULT_EXPIREDTIME);
		String cacheExpiredTimeStr = mPreferences.getString(PARAM_CACHE_EXPIRED_TIME, DEFAULT_CACHE_EXPIRED_TIME);
		// Any other numeric value collapses to 0; for example "2" gives 0 and "1" stays 1.
		// Non-numeric text keeps the previous value.
		if (Utils.isNumeric(pvTypeStr)) {
			pvType = Integer.parseInt(pvTypeStr);
			if (pvType != 1) pvType = 0;
		}
		if (Utils.isNumeric(channelIntervalStr)) {
			channelInterval = Integer.parseInt(channelIntervalStr);
		}
		try {
			// Any text Float.parseFloat rejects falls back to 1.0; for example "1.5" gives 1.5 and
			// "abc" gives 1.0.
			pertimeout = Float.parseFloat(timeoutStr);
		} catch (NumberFormatException ne) {
			pertimeout = Float.parseFloat(DEFAULT_PERTIMEOUT);
		}
		if (Utils.isNumeric(splashIntervalStr)) {
			splashInterval = Integer.parseInt(splashIntervalStr);
		}
		if (Utils.isNumeric(monitorIntervalStr)) {
			monitorInterval = Integer.parseInt(monitorIntervalStr);
		}
		if (Utils.isNumeric(expiredtimeStr)) {
			expiredtime = Integer.parseInt(expiredtimeStr);
		}
		if (Utils.isNumeric(cacheExpiredTimeStr)) {
			cacheExpiredTime = Integer.parseInt(cacheExpiredTimeStr);
		}

		exposureUrl = mPreferences.getString(PARAM_EXPOSURE_URL, DEFAULT_EXPOSURE_URL);
		clickUrl = mPreferences.getString(PARAM_CLICK_URL, DEFAULT_CLICK_URL);
		mindUrl = mPreferences.getString(PARAM_MIND_URL, DEFAULT_MIND_URL);
		picMonitorUrl = mPreferences.getString(PARAM_PIC_MONITOR_URL, DEFAULT_PIC_MONITOR_URL);
		exceptionUrl = mPreferences.getString(PARAM_EXCEPTION_URL, DEFAULT_EXCEPTION_URL);
		defn = mPreferences.getString(PARAM_SPLASH_DEFN, "shd");
		// These use the current field as their fallback, so a missing key keeps the value from the
		// initializer or the previous load.
		dislikeUrl = mPreferences.getString(PARAM_DISLIKE, dislikeUrl);
		playStreamCompleteUrl = mPreferences.getString(PARAM_STREAM_PLAY_COMPLETE, playStreamCompleteUrl);
		playStreamStartUrl = mPreferences.getString(PARAM_STREAM_PLAY_START, playStreamStartUrl);
		streamAutoPlayChannels = mPreferences.getString(PARAM_STREAM_AUTO_PLAY_CHANNELS, streamAutoPlayChannels);
		streamAutoPlayNextChannels = mPreferences.getString(PARAM_STREAM_AUTO_PLAY_NEXT_CHANNELS, streamAutoPlayNextChannels);
		completeVideoUIChannels = mPreferences.getString(PARAM_STREAM_COMPLETE_VIDEO_UI_CHANNELS, completeVideoUIChannels);
		streamTableChannels = mPreferences.getString(PARAM_STREAM_TABLE_CHANNELS, streamTableChannels);

		// A server URL replaces the default only while its key is stored. Once a later document
		// omits the node, the key is removed and the default comes back.
		adidUrl = mPreferences.getString(PARAM_ADID_URL, DEFAULT_ADID_URL);
		oidUrl = mPreferences.getString(PARAM_OID_URL, DEFAULT_OID_URL);
		mediaUrl = mPreferences.getString(PARAM_MEDIA_URL, DEFAULT_MEDIA_URL);
		monitorUrl = mPreferences.getString(PARAM_MONITOR_URL, DEFAULT_MONITOR_URL);
		configUrl = mPreferences.getString(PARAM_CONFIG_URL, DEFAULT_CONFIG_URL);
		freqUrl = mPreferences.getString(PARAM_FREQ_URL, DEFAULT_FREQ_URL);

		// The voice-ad defaults have no scheme, unlike the endpoints built from the domain
		// constants.
		dsrAuthUrl = mPreferences.getString(PARAM_DSR_AUTH_URL, DEFAULT_DSR_AUTH_URL);
		dsrUrl = mPreferences.getString(PARAM_DSR_URL, DEFAULT_DSR_URL);
		dsrKeys = mPreferences.getString(PARAM_DSR_KEYS, "");
		dsrConfigs = mPreferences.getString(PARAM_DSR_CONFIG, DEFAULT_DSR_CONFIGS);
		shareScript = mPreferences.getString(PARAM_SHARE_SCRIPT, DEFAULT_SHARE_SCRIPT);

		String vidPlayIntervalStr = mPreferences.getString(PARAM_VID_PLAY_INTERVAL, DEFAULT_VID_PLAY_INTERVAL);
		String liveVidPlayIntervalStr = mPreferences.getString(PARAM_LIVE_VID_PLAY_INTERVAL, DEFAULT_VID_PLAY_INTERVAL);
		String crashPlayIntervalStr = mPreferences.getString(PARAM_CRASH_PLAY_INTERVAL, DEFAULT_VID_PLAY_INTERVAL);
		String impressionCountStr = mPreferences.getString(PARAM_IMPRESSION_COUNT, DEFAULT_IMPRESSION_COUNT);
		String impressionRatioStr = mPreferences.getString(PARAM_IMPRESSION_RATIO, DEFAULT_IMPRESSION_RATIO);
		String impressionUnitStr = mPreferences.getString(PARAM_IMPRESSION_UNIT, DEFAULT_IMPRESSION_UNIT);
		String clickShowTimeStr = mPreferences.getString(PARAM_CLICK_SHOWTIME, DEFAULT_CLICK_SHOWTIME);
		String reportRateStr = mPreferences.getString(PARAM_REPORT_RATE, DEFAULT_REPORT_RATE);
		String reportRateNonVideoStr = mPreferences.getString(PARAM_REPORT_RATE_NON_VIDEO, DEFAULT_REPORT_RATE_NON_VIDEO);
		String frequencyStr = mPreferences.getString(PARAM_FREQUENCY, DEFAULT_FREQUENCY);
		String durationStr = mPreferences.getString(PARAM_DURATION, DEFAULT_DURATION);
		String openClickStr = mPreferences.getString(PARAM_OPEN_CLICK, DEFAULT_OPEN_CLICK);
		String openCacheStr = mPreferences.getString(PARAM_OPEN_CACHE, DEFAULT_OPEN_CACHE);
		String openSkipStr = mPreferences.getString(PARAM_OPEN_SKIP, DEFAULT_OPEN_SKIP);
		String richMediaTimeout = mPreferences.getString(PARAM_RICHMEDIA_TIMEOUT, DEFAULT_RICHMEDIA_TIMEOUT);
		String videoCacheExpiredTimeStr = mPreferences.getString(PARAM_VIDEO_CACHE_EXPIRED_TIME, DEFAULT_VIDEO_CACHE_EXPIRED_TIME);
		String maxVideoCacheCountStr = mPreferences.getString(PARAM_MAX_VIDEO_CACHE_COUNT, DEFAULT_MAX_VIDEO_CACHE_COUNT);
		String richMediaCacheExpiredTimeStr = mPreferences.getString(PARAM_RICH_MEDIA_CACHE_EXPIRED_TIME, DEFAULT_RICH_MEDIA_CACHE_EXPIRED_TIME);
		String maxRichMediaCacheCountStr = mPreferences.getString(PARAM_MAX_RICH_MEDIA_CACHE_COUNT, DEFAULT_MAX_RICH_MEDIA_CACHE_COUNT);
		// Unlike isOpenAd, this test ignores case, so "FALSE" also turns close off.
		String enableClostStr = mPreferences.getString(PARAM_ENABLE_CLOSE, DEFAULT_ENABLE_CLOSE);
		enableClose = !enableClostStr.equalsIgnoreCase("false");
		skipAdText = mPreferences.getString(PARAM_SKIP_AD_TEXT, DEFAULT_SKIP_AD_TEXT);
		autoplayStreamGif = !"false".equalsIgnoreCase(mPreferences.getString(PARAM_AUTOPLAY_STREAM_GIF, "true"));

		enableVideoFocus = "true".equalsIgnoreCase(mPreferences.getString(PARAM_VIDEO_FOCUS_OPEN, DEFAULT_VIDEO_FOCUS_OPEN));

		// Besides the numeric check, any exception from parseInt is swallowed and the previous
		// value is kept.
		if (Utils.isNumeric(vidPlayIntervalStr)) {
			try {
				vidPlayInterval = Integer.parseInt(vidPlayIntervalStr);
			} catch (Exception e) {}
		}
		if (Utils.isNumeric(liveVidPlayIntervalStr)) {
			try {
				liveVidPlayInterval = Integer.parseInt(liveVidPlayIntervalStr);
			} catch (Exception e) {}
		}
		if (Utils.isNumeric(crashPlayIntervalStr)) {
			try {
				crashPlayInterval = Integer.parseInt(crashPlayIntervalStr);
			} catch (Exception e) {}
		}
		// Each impression value is range-checked before use: count must be at least 0, ratio
		// between 1 and 100, and unit above 0. For example, a ratio of "150" or "0" leaves
		// impressionRatio at its previous value, 50 by default.
		try {
			if (Utils.isNumeric(impressionCountStr)) {
				int temp = Integer.parseInt(impressionCountStr);
				if (temp >= 0) impressionCount = temp;
			}
			if (Utils.isNumeric(impressionRatioStr)) {
				int temp = Integer.parseInt(impressionRatioStr);
				if (temp > 0 && temp <= 100) impressionRatio = temp;
			}
			if (Utils.isNumeric(impressionUnitStr)) {
				int temp = Integer.parseInt(impressionUnitStr);
				if (temp > 0) impressionUnit = temp;
			}
		} catch (Exception e) {
			SLog.v(TAG, Log.getStackTraceString(e));
		}
		if (Utils.isNumeric(clickShowTimeStr)) {
			clickShowTime = Integer.parseInt(clickShowTimeStr);
		}
		if (Utils.isNumeric(reportRateStr)) {
			reportRate = Integer.parseInt(reportRateStr);
		}
		if (Utils.isNumeric(reportRateNonVideoStr)) {
			reportRateNonVideo = Integer.parseInt(reportRateNonVideoStr);
		}
		if (Utils.isNumeric(frequencyStr)) {
			frequency = Integer.parseInt(frequencyStr);
		}
		if (Utils.isNumeric(durationStr)) {
			duration = Integer.parseInt(durationStr);
		}
		// The same case-sensitive rule as isOpenAd applies: only "false" disables. isOpenCache
		// falls back to "false", so it stays off until the server sends some other value.
		isOpenClick = !openClickStr.equals("false");
		isOpenCache = !openCacheStr.equals("false");
		isOpenSkip = !openSkipStr.equals("false");

		if (Utils.isNumeric(richMediaTimeout)) {
			richmediaTimeout = Integer.parseInt(richMediaTimeout);
		}

		if (Utils.isNumeric(videoCacheExpiredTimeStr)) {
			videoCacheExpiredTime = Integer.parseInt(videoCacheExpiredTimeStr);
		}
		if (Utils.isNumeric(maxVideoCacheCountStr)) {
			maxVideoCacheCount = Integer.parseInt(maxVideoCacheCountStr);
		}
		if (Utils.isNumeric(richMediaCacheExpiredTimeStr)) {
			richMediaCacheExpiredTime = Integer.parseInt(richMediaCacheExpiredTimeStr);
		}
		if (Utils.isNumeric(maxRichMediaCacheCountStr)) {
			maxRichMediaCacheCount = Integer.parseInt(maxRichMediaCacheCountStr);
		}

		String adaptorStr = mPreferences.getString(PARAM_ADAPTOR, "1");
		if (Utils.isNumeric(adaptorStr)) {
			adaptor = Integer.parseInt(adaptorStr);
		}
		lastAdPlayTime = mPreferences.getLong(PARAM_AD_PLAY_TIME, 0);

		// This needs "true" exactly, case-sensitive, unlike the equalsIgnoreCase checks that
		// follow.
		isUseDownloaderSDK = "true".equals(mPreferences.getString(PARAM_USEDOWNLOADERSDK, "false"));

		// The default lists five ad types in type,enable,head,tail form joined by ";";
		// initFeatureList splits it.
		initFeatureList(mPreferences.getString(PARAM_FEATURE_LIST, "WC,true,10000,0;WI,true,10000,15000;WJ,true,10000,15000;LWJ,true,15,1800;WBS,true,10000,15000"));

		// This overwrites any TV value set in init.
		isAllNetworkAd = "true".equals(mPreferences.getString(PARAM_ALL_NETWORK_AD, DEFAULT_ALL_NETWORK_AD));
		enableVideoCache = "true".equalsIgnoreCase(mPreferences.getString(PARAM_ENABLE_VIDEO_CACHE, "true"));
		enableCellularOffline = "true".equalsIgnoreCase(mPreferences.getString(PARAM_OFFLINE_ENABLE_CELLULAR, "true"));
		useLandingActivty = "true".equalsIgnoreCase(mPreferences.getString(PARAM_USE_LANDING_ACTIVITY, "true"));
		enableWhyme = "true".equalsIgnoreCase(mPreferences.getString(PARAM_ENABLE_WHYME, "false"));
		enableAutoShare = "true".equalsIgnoreCase(mPreferences.getString(PARAM_ENABLE_AUTOSHARE, "true"));
		enableInteractiveState = "true".equalsIgnoreCase(mPreferences.getString(PARAM_ENABLE_INTERACTIVE_STATE, "true"));
		enableAdjustVolume = "true".equalsIgnoreCase(mPreferences.getString(PARAM_ENABLE_ADJUST_VOLUME, "true"));

		// Both are on for any stored value except an exact "false".
		fullscreen = !mPreferences.getString(PARAM_FULLSCREEN, DEFAULT_FULLSCREEN).equals("false");

		testuser = !mPreferences.getString(PARAM_TESTUSER, DEFAULT_TESTUSER).equals("false");

		adToast = mPreferences.getString(PARAM_AD_TOAST, DEFAULT_AD_TOAST);

		String trueViewAllowedStr = mPreferences.getString(PARAM_TRUEVIEW_ALLOWED, String.valueOf(DEFAULT_TRUEVIEW_ALLOWED));
		String trueViewSkipPosStr = mPreferences.getString(PARAM_TRUEVIEW_SKIP_POS, String.valueOf(DEFAULT_TRUEVIEW_SKIP_POS));
		// TrueView needs "true" ignoring case, while corner-ad pause stays on unless the value is
		// "false".
		isTrueViewAllowed = "true".equalsIgnoreCase(trueViewAllowedStr);
		isCornerAdPauseAllowed = !"false".equalsIgnoreCase(mPreferences.getString(PARAM_CORNER_AD_PAUSE_ALLOWED, "true"));
		if (Utils.isNumeric(trueViewSkipPosStr)) {
			trueViewSkipPos = Integer.parseInt(trueViewSkipPosStr);
		}

		isAdSelectorEnabled = "true".equalsIgnoreCase(mPreferences.getString(PARAM_ADSELECTOR_ENABLED, String.valueOf(DEFAULT_ADSELECTOR_ENABLED)));
		// This local shadows the duration field, which was already set earlier from
		// PARAM_DURATION.
		String duration = mPreferences.getString(PARAM_ADSELECTOR_DURATION, String.valueOf(DEFAULT_ADSELECTOR_DURATION));
		if (Utils.isNumeric(duration)) {
			adSelectorDuration = Integer.parseInt(duration);
		}
		adSelectorCaption = mPreferences.getString(PARAM_ADSELECTOR_CAPTION, DEFAULT_ADSELECTOR_CAPTION);

		// Upper-casing at load time pairs with the Locale.US upper-casing of the input in the
		// isValid* checks, so case differences between server list and device value do not matter.
		macBlackList = mPreferences.getString(PARAM_MAC_BLACK_LIST, macBlackList);
		if (macBlackList != null) macBlackList = macBlackList.toUpperCase();
		androidIdBlackList = mPreferences.getString(PARAM_ANDROIDID_BLACK_LIST, androidIdBlackList);
		if (androidIdBlackList != null) androidIdBlackList = androidIdBlackList.toUpperCase();
		imeiBlackList = mPreferences.getString(PARAM_IMEI_BLACK_LIST, imeiBlackList);
		if (imeiBlackList != null) imeiBlackList = imeiBlackList.toUpperCase();

		enablewd = "true".equalsIgnoreCase(mPreferences.getString(PARAM_ENABLE_WD, "true"));

		// Read with getInt because updateSharedPreferences stores these two as ints. A missing key
		// gives 60 and 600.
		firstBarrageAdTime = mPreferences.getInt(PARAM_FIRST_BARRAGE_AD_TIME, DEFAULT_FIRST_BARRAGE_AD_TIME);
		barrageAdTimeInterval = mPreferences.getInt(PARAM_BARRAGE_AD_TIME_INTERVAL, DEFAULT_BARRAGE_AD_TIME_INTERVAL);
		skipAdTextPostVipCommend = mPreferences.getString(PARAM_SKIP_AD_TEXT_POST_VIP_COMMEND, DEFAULT_SKIP_AD_TEXT_POST_VIP_COMMEND);

		// Rebuilds offlineRules last, after every other field.
		parseOfflineCpdRules();
	}

	/**
	 * updateSync always runs on the caller's thread. forceUpdateAsync true moves updateAsync to a
	 * new thread, as used by init; false runs it inline, as used after a server update.
	 */
	private void updateSp(boolean forceUpdateAsync) {
		updateSync();
		if (!forceUpdateAsync) {
			updateAsync();
		} else {
			// Both this thread and later callers touch the same fields, and updateAsync takes no
			// lock.
			new Thread(new Runnable() {
				@Override
				public void run() {
					updateAsync();
				}
			}).start();
		}
	}

	/**
	 * Rebuilt by parseOfflineCpdRules on each load; getOfflineRule reads it through a copy.
	 */
	private ArrayList<OfflineRule> offlineRules;

	/**
	 * Clears the list or creates it, then parses each ";"-separated rule with
	 * OfflineRule.parseFromString and keeps the non-null results. If the list is empty after that,
	 * including when no rule string is stored, OfflineRule.defaultRules() fills it.
	 */
	private void parseOfflineCpdRules() {
		if (offlineRules != null) offlineRules.clear();
		if (offlineRules == null) offlineRules = new ArrayList<OfflineRule>();

		String rulesString = mPreferences.getString(PARAM_OFFLINE_CPD_RULE, null);
		if (rulesString != null) {
			String[] rules = rulesString.split(";");
			// If Utils.isEmpty reports the split array empty, this returns before the default-rule
			// step and leaves the list cleared.
			if (Utils.isEmpty(rules)) return;
			for (String rule : rules) {
				if (rule == null) continue;
				OfflineRule tmpRule = OfflineRule.parseFromString(rule);
				if (tmpRule != null) offlineRules.add(tmpRule);
			}
			SLog.d(TAG, "offlineRules: " + offlineRules);
		}

		// Covers both cases: no stored string, and a string whose rules all fail to parse.
		if (Utils.isEmpty(offlineRules)) offlineRules.addAll(OfflineRule.defaultRules());  // 默认规则
	}

	/**
	 * Splits on ";" and builds one AdFeatureInfo per entry; a repeated type overwrites the earlier
	 * entry in featureList. For example, "WC,true,10000,0;WI,true,10000,15000" yields WC enabled
	 * with head 10000 and tail 0, and WI enabled with head 10000 and tail 15000.
	 */
	private void initFeatureList(String featureListStr) {
		String[] features = featureListStr.split(";");
		for (String str : features) {
			AdFeatureInfo afi = new AdFeatureInfo(this);
			afi.fromString(str);
			featureList.put(afi.adType, afi);
		}
	}

	/**
	 * One ad type's switch and head and tail durations, parsed from a comma-separated entry.
	 */
	static class AdFeatureInfo {
		String adType;
		boolean enable;
		int headDuration;
		int tailDuration;

		final AdConfig owner;

		/**
		 * Starts disabled with zero durations, so entries with missing parts stay off.
		 */
		AdFeatureInfo(AdConfig o) {
			this.owner = o;
			enable = false;
			headDuration = 0;
			tailDuration = 0;
		}

		/**
		 * Fills the fields by position and leaves missing or non-numeric parts at the constructor
		 * defaults; enable is true only for exactly "true". For example, "LWJ,true,15" gives
		 * enable true, headDuration 15 and tailDuration 0.
		 */
		public void fromString(String str) {
			String[] param = str.split(",");
			if (param.length > 0) {
				this.adType = param[0];
			}
			if (param.length > 1) {
				this.enable = "true".equals(param[1]);
			}
			if (param.length > 2) {
				if (Utils.isNumeric(param[2])) {
					this.headDuration = Integer.parseInt(param[2]);
				}
			}
			if (param.length > 3) {
				if (Utils.isNumeric(param[3])) {
					this.tailDuration = Integer.parseInt(param[3]);
				}
			}
		}
	}

	// //////////////////////////// Public interface ////////////////////

	public String getLivepDomain() {
		// Fixed at class initialization; server config does not change it.
		return LIVEP_DOMAIN;
	}

	public int getPvType() {
		return this.pvType;
	}

	public int getImpressionCount() {
		return this.impressionCount;
	}

	public int getImpressionRatio() {
		return this.impressionRatio;
	}

	public int getImpressionUnit() {
		return this.impressionUnit;
	}

	public int getVidPlayInterval() {
		return this.vidPlayInterval;
	}

	public int getLiveVidPlayInterval() {
		return this.liveVidPlayInterval;
	}

	public int getCrashPlayInterval() {
		return this.crashPlayInterval;
	}

	public boolean isOpenAd() {
		return this.isOpenAd;
	}

	public String getNonVideoSwitchs() {
		return this.nonVideoAdSwitchs;
	}

	public boolean isOpenClick() {
		return this.isOpenClick;
	}

	public boolean isOpenCache() {
		return this.isOpenCache;
	}

	public boolean isOpenSkip() {
		return this.isOpenSkip;
	}

	public String getSkipAdText() {
		return this.skipAdText;
	}

	public boolean isFullScreen() {
		return this.fullscreen;
	}

	public boolean isTestUser() {
		return this.testuser;
	}

	public int getClickShowTime() {
		return this.clickShowTime;
	}

	public int getReportRate() {
		return this.reportRate;
	}

	public int getReportRateNonVideo() {
		return this.reportRateNonVideo;
	}

	public int getFrequency() {
		return this.frequency;
	}

	public int getAdaptor() {
		return this.adaptor;
	}

	public String getAdidUrl() {
		return this.adidUrl;
	}

	public String getOidUrl() {
		return this.oidUrl;
	}

	public String getMediaUrl() {
		return this.mediaUrl;
	}

	public String getMonitorUrl() {
		return this.monitorUrl;
	}

	public String getConfigUrl() {
		return this.configUrl;
	}

	public String getFreqUrl() {
		return freqUrl;
	}

	public String getDsrAuthUrl() {
		return dsrAuthUrl;
	}
	
	public String getDsrUrl() {
		return dsrUrl;
	}
	
	public String getDsrKeys() {
		return dsrKeys;
	}
	
	public String getDsrConfigs() {
		return dsrConfigs;
	}

	public String getShareScript() {
		return shareScript;
	}
	
	public long getLastUpdateTime() {
		return this.lastUpdateTime;
	}

	public long getLastAdPlayTime() {
		return this.lastAdPlayTime;
	}

	public String getFeedBack() {
		return this.feedback;
	}

	public String getUpdateUrl() {
		return this.updateUrl;
	}

	public int getDuration() {
		return this.duration;
	}

	public int getExpiredTime() {
		return this.expiredtime;
	}

	public String getVersion() {
		return this.version;
	}

	public String getSecClick() {
		return this.secclick;
	}

	public float getPerTimeout() {
		return this.pertimeout;
	}

	public int getTotalTimeout() {
		return this.totaltimeout;
	}

	public int getRichMediaTimeout() {
		return this.richmediaTimeout;
	}

	/**
	 * Stamps the current time on the field and persists it at once, so updateAsync reloads the
	 * same value later.
	 */
	public void updateLastAdPlayTime() {
		this.lastAdPlayTime = System.currentTimeMillis();

		// Update to SharedPreferences
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putLong(PARAM_AD_PLAY_TIME, lastAdPlayTime);
		editor.commit();
	}

	/**
	 * Reads preferences on each call instead of a cached field, so a setCookie is visible
	 * immediately.
	 */
	public String getCookie() {
		return mPreferences.getString(PARAM_COOKIE, "");
	}

	public void setCookie(String cookie) {
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString(PARAM_COOKIE, cookie);
		editor.commit();
	}

	public String getMmaConfig() {
		return this.mmaConfig;
	}

	public boolean isUseMma() {
		return this.isUseMma;
	}

	public boolean isUseWebp() {
		return this.isUseWebp;
	}

	public boolean useLandingActivity() {
		return this.useLandingActivty;
	}

	/**
	 * keySet is a live view of featureList, so later loads change what the caller sees.
	 */
	public Set<String> getFeatureTypeList() {
		return this.featureList != null ? this.featureList.keySet() : null;
	}

	/**
	 * Unknown types report disabled; the head and tail getters below likewise return 0 for them.
	 */
	public boolean isFeatureEnable(String type) {
		return this.featureList.get(type) != null ? this.featureList.get(type).enable : false;
	}

	public int getAdHeadDuration(String type) {
		return this.featureList.get(type) != null ? this.featureList.get(type).headDuration : 0;
	}

	public int getAdTailDuration(String type) {
		return this.featureList.get(type) != null ? this.featureList.get(type).tailDuration : 0;
	}

	public boolean isUseDownloaderSDK() {
		return isUseDownloaderSDK;
	}

	public boolean isAllNetworkAd() {
		return this.isAllNetworkAd;
	}

	/**
	 * Persisted under the version key, which updateAsync reads back on the next load.
	 */
	public void setVersion(String version) {
		this.version = version;

		this.updateSingleRecord(PARAM_VERSION, version);
	}

	public String getSoid() {
		return this.soid;
	}

	public void setSoid(String soid) {
		this.soid = soid;

		this.updateSingleRecord(PARAM_SOID, soid);
	}

	/**
	 * commit() writes synchronously on the caller's thread.
	 */
	private void updateSingleRecord(String key, String value) {
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public boolean isTrueViewAllowed() {
		return this.isTrueViewAllowed;
	}

	/** Whether a corner ad keeps running while its rich media shows; false pauses it. */
	public boolean isCornerAdPauseAllowed() {
		return this.isCornerAdPauseAllowed;
	}

	public int getTrueViewSkipPos() {
		return this.trueViewSkipPos;
	}

	public boolean isAdSelectorEnabled() {
		return this.isAdSelectorEnabled;
	}

	public int getAdSelectorDuration() {
		return adSelectorDuration;
	}

	public String getAdSelectorCaption() {
		return adSelectorCaption;
	}

	/**
	 * Rejects null and anything shorter than 12 characters, then accepts unless the upper-cased
	 * address appears as a substring of macBlackList. For example, "14:f6:5a:8e:8e:67" becomes
	 * "14:F6:5A:8E:8E:67", which is in the default list, so the result is false. With an empty
	 * list, any value long enough passes.
	 */
	public boolean isValidMac(String mac) {
		boolean result = false;
		if (mac != null && mac.length() >= 12) {
			if (!TextUtils.isEmpty(macBlackList)) {
				result = !macBlackList.contains(mac.toUpperCase(Locale.US));
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * The default imeiBlackList is empty, so any value of 12 or more characters passes until the
	 * server supplies a list.
	 */
	public boolean isValidImei(String imei) {
		boolean result = false;
		if (imei != null && imei.length() >= 12) {
			if (!TextUtils.isEmpty(imeiBlackList)) {
				result = !imeiBlackList.contains(imei.toUpperCase(Locale.US));
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Needs at least 14 characters and rejects one fixed value, ignoring case, before the
	 * blacklist substring check.
	 */
	public boolean isValidAndroidId(String androidId) {
		boolean result = false;
		if (androidId != null && androidId.length() >= 14 && !androidId.equalsIgnoreCase("9774d56d682e549c")) {
			if (!TextUtils.isEmpty(androidIdBlackList)) {
				result = !androidIdBlackList.contains(androidId.toUpperCase(Locale.US));
			} else {
				result = true;
			}
		}

		return result;
	}

	public int getCacheExpiredTime() {
		return this.cacheExpiredTime;
	}

	public int getSplashInterval() {
		return this.splashInterval;
	}

	public int getChannelInterval() {
		return this.channelInterval;
	}

	public int getMonitorInterval() {
		return this.monitorInterval;
	}

	public int getWwanTimeout() {
		return this.wwanTimeout;
	}

	public String getExceptionUrl() {
		return this.exceptionUrl;
	}

	public String getDislikeUrl() {
		return this.dislikeUrl;
	}

	public String getPlayStreamStartUrl() {
		return playStreamStartUrl;
	}

	/**
	 * Substring match against the comma-separated list, so an id matches wherever it appears in
	 * the text. An empty id or an empty list gives false.
	 */
	public boolean isStreamVideoAutoPlay(String channelID) {
		if (TextUtils.isEmpty(channelID) || TextUtils.isEmpty(streamAutoPlayChannels)) {
			return false;
		}
		return streamAutoPlayChannels.contains(channelID);
	}

	public boolean isStreamVideoAutoPlayNext(String channelID) {
		if (TextUtils.isEmpty(channelID) || TextUtils.isEmpty(streamAutoPlayNextChannels)) {
			return false;
		}
		return streamAutoPlayNextChannels.contains(channelID);
	}
	
	public String getTableChannels() {
		return this.streamTableChannels;
	}

	public String getCompleteVideoUIChannels() {
		return this.completeVideoUIChannels;
	}

	public boolean isEnableClose() {
		return this.enableClose;
	}

	public String getPlayStreamCompleteUrl() {
		return playStreamCompleteUrl;
	}

	public String getMindUrl() {
		return mindUrl;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public boolean isEnableCellularOffline() {
		return enableCellularOffline;
	}

	public String getExposureUrl() {
		return exposureUrl;
	}

	public String getLviewUrl() {
		return lviewUrl;
	}

	public String getPicMonitorUrl() {
		return picMonitorUrl;
	}

	public boolean isEnableVideoCache() {
		return enableVideoCache;
	}

	public boolean isEnableWhyme() {
		return enableWhyme;
	}

	public boolean isEnableAutoshare() {
		return enableAutoShare;
	}

	public boolean isEnableInteractiveState() {
		return enableInteractiveState;
	}

	public int getVideoCacheExpiredTime() {
		return videoCacheExpiredTime;
	}

	public int getMaxVideoCacheCount() {
		return maxVideoCacheCount;
	}

	public int getRichMediaCacheExpiredTime() {
		return richMediaCacheExpiredTime;
	}

	public int getMaxRichMediaCacheCount() {
		return maxRichMediaCacheCount;
	}

	public String getDefn() {
		return defn;
	}

	public int getSplashWait() {
		return splashWait;
	}

	public boolean useSplashCPM() {
		return useSplashCPM;
	}

	public boolean autoplayStreamGif() {
		return autoplayStreamGif;
	}

	public HashMap<String, String> getH5Resources() {
		return h5_resources;
	}

	public int getDeviceLevel() {
		return deviceLevel;
	}

	public String getAdToast() {
		return this.adToast;
	}

	public boolean isEnableAdjustVolume() {
		return this.enableAdjustVolume;
	}

	public boolean isEnableWD() {
		return this.enablewd;
	}
	/**
	 * A stored 0 (a missing or non-numeric node) returns 60, while a stored 90 returns 90.
	 */
	public int getFirstBarrageAdTime() {
		return this.firstBarrageAdTime > 0 ? this.firstBarrageAdTime : DEFAULT_FIRST_BARRAGE_AD_TIME;
	}

	/**
	 * Same rule as above, with a fallback of 600.
	 */
	public int getBarrageAdTimeInterval() {
		return this.barrageAdTimeInterval > 0 ? this.barrageAdTimeInterval : DEFAULT_BARRAGE_AD_TIME_INTERVAL;
	}

	public boolean isEnableVideoFocus() {
		return this.enableVideoFocus;
	}

	public String getSkipAdTextPostVipCommend() {
		return this.skipAdTextPostVipCommend;
	}

	/**
	 * Set by callers and passed with patchMd5 to AdPatchHelper.updatePatch after each refresh; not
	 * persisted.
	 */
	String patchId;
	String patchMd5;

	public String getPatchId() {
		return patchId;
	}

	public void setPatchId(String patchId) {
		this.patchId = patchId;
	}

	public String getPatchMd5() {
		return patchMd5;
	}

	public void setPatchMd5(String patchMd5) {
		this.patchMd5 = patchMd5;
	}

	/**
	 * Same as update(false, false): fetches only when the config has expired and forces no MMA
	 * start.
	 */
	public void update() {
		update(false);
	}
	public void update(final boolean forceUpdate) {
		update(forceUpdate, false);
	}
	/**
	 * Decides on the caller's thread whether the config has expired, then does all network work on
	 * a new thread. For example, with expiredtime 7200 and the last update three hours ago,
	 * 10,800,000 ms ≥ 7,200,000 ms, so it fetches. With lastUpdateTime 0 the elapsed time spans
	 * the whole epoch, so a fetch follows.
	 */
	public void update(final boolean forceUpdate, final boolean useMma) {
		// The app-side MMA wish is true if either the caller passes it or the app config enables
		// it.
		final boolean isAppUseMma = useMma || AppAdConfig.getInstance().isUseMma();
		final boolean shouldUpdate = System.currentTimeMillis() - this.getLastUpdateTime() >= this.getExpiredTime() * 1000 || forceUpdate;
		try {
			new Thread(new Runnable() {
				public void run() {
					if (shouldUpdate) {
						Map<String, Object> hostInfo = new HashMap<String, Object>();
						// Host identifiers are posted to updateUrl as one JSON string. A null
						// document leaves preferences untouched.
						hostInfo.put("data", Utils.getUserData());
						hostInfo.put("openudid", SystemUtil.getOpenUdid());
						hostInfo.put("appversion", SystemUtil.getAppVersionCode());
						hostInfo.put("pf", SystemUtil.getPf());
						hostInfo.put("chid", AdSetting.getChid());
						hostInfo.put("sdktype", "1");
						hostInfo.put("get_type", "sdkconfig");

						try {
							JSONObject j = new JSONObject(hostInfo);
							if (j != null) {
								Document xml = InternetService.getXmlConfig(updateUrl, j.toString());
								if (xml != null)
									AdConfig.this.updateSharedPreferences(xml);
							}
						} catch (Throwable e) {
							// A failed fetch or parse is reported, but the patch, MMA and cache
							// steps below still run.
							AdPing.doExcptionPing(e, "update config");
						}

						// mpatch and mma
						AdPatchHelper.updatePatch(updateUrl, patchId, patchMd5);
						// After a refresh, MMA starts only if the caller or the app config asks
						// for it and the server's usemma flag allows it.
						updateMma(isAppUseMma && isUseMma);
						ImageCache.updateCacheFiles();
						// Reads maxVideoCacheCount and videoCacheExpiredTime after the reload, so
						// new server limits apply here.
						if (enableVideoCache) AdVideoCache.updateCacheFiles(maxVideoCacheCount, videoCacheExpiredTime);
					}
					// 默认只启动mma
					else {
						// Without a refresh, isAppUseMma && useMma reduces to useMma, so MMA
						// starts only when the caller passed useMma true; the app config alone is
						// not enough.
						updateMma(isAppUseMma && useMma);
					}
				}
			}).start();
		} catch (Throwable e) {
			// Only catches failures in creating or starting the thread; errors inside run are
			// handled there.
			AdPing.doExcptionPing(e, "update AdConfig");
		}
	}

	/**
	 * Re-initializes Countly with the stored MMA config when asked to and when the config is
	 * non-empty. Failures are reported, not thrown.
	 */
	final void updateMma(boolean updateMma) {
		if (updateMma && !TextUtils.isEmpty(mmaConfig)) {
			try {
				Countly.sharedInstance().init(Utils.CONTEXT, mmaConfig);
			} catch (Throwable e ) {
				AdPing.doExcptionPing(e, "update mma");
			}
		}
	}

	/**
	 * Dividing by 60 puts the duration on the scale the rule bounds use. The first rule with min ≤
	 * duration < max wins, so order matters. For example, 150 gives 2.5, which matches a rule with
	 * min 2 and max 3 but not one with max 2.5.
	 */
	public OfflineRule getOfflineRule(final int videoDuration) { // 返回第一个符合条件的规则
		ArrayList<OfflineRule> current = offlineRules;
		// The loop walks a copy, so a parseOfflineCpdRules clearing and refilling offlineRules
		// does not change the list mid-loop.
		ArrayList<OfflineRule> rules = current != null ? new ArrayList<OfflineRule>(current) : new ArrayList<OfflineRule>();
		if (!Utils.isEmpty(rules)) {
			float duration = videoDuration / 60f;
			for (OfflineRule rule : rules) {
				if (rule == null) continue;
				if ((rule.getVideoMaxDura() > duration) && (rule.getVideoMinDura() <= duration)) {
					return rule;
				}
			}
		}
		return null;
	}
}
