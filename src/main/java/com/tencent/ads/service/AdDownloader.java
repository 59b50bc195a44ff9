/*
 * Decides how to open or fetch an ad's target app. If a new-enough copy is installed it launches
 * it; otherwise it hands a parameter Bundle to a download SDK on a background thread, opens a
 * deep-link URI in the downloader app, or gives a web-page URL to a listener. Package, version,
 * channel, via and the auto flags live in fields, and each setter mirrors its change into up to
 * three shared outputs: an H5 parameter map, an APK parameter map and, while the static SDK switch
 * is on, a Bundle. init must run before getJumpUrl so the maps exist. doDownload runs init,
 * setVia, the status check and then the matching path, and failed launch or deep-link attempts
 * fall back to the web page.
 */
package com.tencent.ads.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.ads.common.patch.Hack;
import com.tencent.ads.data.DownloadItem;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils;

import java.util.HashMap;
import java.util.Map;

public class AdDownloader {

	/**
	 * checkAppAndDownloaderStatus returns one of these, and doDownload maps them in order to
	 * launching the app, SDK download, deep link and web page.
	 */
	public static enum AppAndDownloaderStatus {
		AppReady, AppNotReady, AppNotReadyDownloaderReady, AppNotReadyDownloaderNotReady
	}

	/**
	 * Selects which URL getJumpUrl builds: the web page with URL-encoded H5 parameters, or the
	 * deep link built from apkMap.
	 */
	public static enum DownloadWith {
		H5, APK
	}

	/** Told when a download falls back to the app's web page. */
	public interface AdDownloadListener {
		void onShowH5Page(String url);
	}

	/** Told when an ad's app package is downloaded: state 2, at the item's savaPath. */
	public interface DownloadListener {
		void onDownloadFinished(DownloadItem downloadItem);
	}

	private static final String TAG = "AdDownloader";

	// QQDownloader h5页面格式: http://app.qq.com/{id}/{pname}?rootvia=&autodownload=
	private static final String headQQDownloader_H5 = "http://app.qq.com/";
	private static final String rootvia_NameH5 = "rootvia";
	private static final String autodownload_NameH5 = "autodownload";
	/**
	 * Sent as the rootvia H5 parameter; setVia overwrites it with the via string it builds, so
	 * both carry the same value after a download click.
	 */
	private String rootvia_ValueH5;
	/**
	 * Path segment placed before the package name in the H5 URL; the shorter constructors always
	 * pass "detail".
	 */
	private String id_ValueH5;

	// QQDownloader apk调用格式: tmast://appdetails?hostpname=&hostversioncode=&pname=&versioncode=&oplist=&via=&channelid=
	private static final String headQQDownloader_APK = "tmast://appdetails?";
	private static final String versioncode_NameAPK = "versioncode";
	private static final String channelid_NameAPK = "channelid";
	private static final String hostpname_NameAPK = "hostpname";
	private static final String pname_NameAPK = "pname";
	private static final String oplist_NameAPK = "oplist";
	private static final String via_NameAPK = "via";
	private static final String hostversioncode_NameAPK = "hostversioncode";
	/**
	 * Null, so constructors that pass it end up with empty rootvia and via once getNonNullString
	 * runs.
	 */
	private static final String VALUE_VIA = null;

	//测试开关: 为true时使用固定的测试包参数
	private static boolean testAdDownloader = false;

	//是否使用QQDownloader SDK
	private static boolean isUseDownloaderSDK = false;

	//QQDownloaderSDK是否就绪
	private static boolean isDownloaderSDKReady = false;

	private String pname;
	private int versioncode;
	private String channelid;
	private String via;
	/**
	 * autoDownload and autoInstall together choose the oplist value; autoInstall has no effect on
	 * the maps while autoDownload is false.
	 */
	private boolean autoDownload;
	private boolean autoInstall;

	//variably to sdk
	private String taskAppID;
	private String sngAppID;

	//current variably to current APK
	private int curversioncode; //-2表示没查询过,其他值表示查询过

	/**
	 * Starts true, and only checkAppAndDownloaderStatus clears it, once the downloader package is
	 * found at or above QQDOWNLOADER_VERSION; startApp reads it to pick its fallback.
	 */
	private boolean needNewDownloaderVersion; //是否需要使用新的YYB版本

	private static final String QQDOWNLOADER = "com.tencent.android.qqdownloader";
	private static final int QQDOWNLOADER_VERSION = 1060000;	//QQDownloader要求的最低版本

	//h5和apk的map
	private HashMap<String, Object> h5Map;
	/**
	 * Built by initMap, so both maps stay null until init runs; each setter updates them only when
	 * they are non-null.
	 */
	private HashMap<String, Object> apkMap;

	//host info
	private String hostpname_ValueAPK;
	/**
	 * initCurrentInfo fixes these to "" and -1, and initMap copies them into apkMap as hostpname
	 * and hostversioncode.
	 */
	private int hostversioncode_ValueAPK;

	//SDK下载参数
	private Bundle mbundle;

	//Constructor
	public AdDownloader(String rootvia, String id, String pname, int versioncode, String channelId, String via, boolean autoDownload, boolean autoInstall) {
		super();

		// Every string argument goes through getNonNullString, so no field is null after
		// construction; the else branch, taken only when the static test switch is on, ignores the
		// caller's package, version, channel and flags.
		if (!testAdDownloader) {
			rootvia_ValueH5 = getNonNullString(rootvia);
			id_ValueH5 = getNonNullString(id);
			this.pname = getNonNullString(pname);
			this.versioncode = versioncode;
			this.channelid = getNonNullString(channelId);
			this.via = getNonNullString(via);
			this.autoDownload = autoDownload;
			this.autoInstall = autoInstall;
		}
		else {
			rootvia_ValueH5 = getNonNullString(rootvia);
			id_ValueH5 = getNonNullString(id);
			this.pname = "com.tencent.weishi";
			this.versioncode = 50;
			this.channelid = "";
			this.via = getNonNullString(via);
			this.autoDownload = false;
			this.autoInstall = false;
		}

		curversioncode = -2;
		needNewDownloaderVersion = true;

		//在sdk之前设置即可
		taskAppID = "";
		sngAppID = "";
	
		// The Bundle is built here only when the SDK switch is already on; otherwise a setter
		// creates it on first use.
		if (isUseDownloaderSDK) {
			updateBundle();
		}
	}

	public AdDownloader() {
		// Delegates with an empty package, version -1, an empty channel and both flags off.
		this("", -1, "", false, false);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public AdDownloader(DownloadItem downloadItem) {
		this(downloadItem.pname, downloadItem.versionCode, 
			downloadItem.channelId, downloadItem.autoDownload, downloadItem.autoInstall);
	}

	public AdDownloader(String pname, int versioncode, String channelId, boolean autoDownload, boolean autoInstall) {
		// Passes the null VALUE_VIA for both rootvia and via, which become empty strings, and
		// "detail" as the H5 id segment.
		this(VALUE_VIA, "detail", pname, versioncode, channelId, VALUE_VIA, autoDownload, autoInstall);
	}

	/**
	 * Rewrites every download field into the Bundle under keys from getConstValue, replacing
	 * earlier values; a negative version is sent as 0, so -1 becomes 0. Setters call this once to
	 * create the Bundle and then overwrite their own key.
	 */
	private void updateBundle() {
		//create bundle
		if (mbundle == null) {
			mbundle = new Bundle();
		}

		//设置到bundle当中
		mbundle.putString(getConstValue(1), pname);// 下载应用的包名
		mbundle.putInt(getConstValue(2), versioncode < 0? 0:versioncode);// 下载应用的版本号
		mbundle.putString(getConstValue(3), channelid);// 渠道id
		mbundle.putString(getConstValue(4), via);// 请求渠道
		mbundle.putBoolean(getConstValue(5), autoDownload);// 是否自动下载
		mbundle.putBoolean(getConstValue(6), autoInstall);// 是否下载完成之后安装
		mbundle.putString(getConstValue(7), taskAppID);// 当前任务的appid
		mbundle.putString(getConstValue(8), sngAppID);// 当前任务的sng appid
	}

	/**
	 * Asks TMAssistantBase for the Bundle key numbered constName; if that call throws or returns
	 * null, the number itself becomes the key, so 3 gives "3".
	 */
	private String getConstValue(int constName) {
		String tmStr = null;
		
		try {
			tmStr = TMAssistantBase.getInstance().getConstValue(constName);
		}
		catch (Throwable e) {
			SLog.d(TAG, "getConstValue failed: constName: " + constName);
		}
		
		return (tmStr == null) ? String.valueOf(constName):tmStr;
	}

	/**
	 * Must run before getJumpUrl. It resets the host info and rebuilds both maps from the current
	 * fields, discarding any earlier map contents.
	 */
	public void init(Context context) {
		initCurrentInfo(context);
		initMap();
	}

	/**
	 * Example: autoDownload true and autoInstall false give autodownload "1" in h5Map and oplist
	 * "1" in apkMap; with autoDownload false, oplist is "" whatever autoInstall holds.
	 */
	private void initMap() {
		//h5
		h5Map = new HashMap<String, Object>();
		h5Map.put(rootvia_NameH5, rootvia_ValueH5);

		//apk
		apkMap = new HashMap<String, Object>();
		apkMap.put(hostpname_NameAPK, hostpname_ValueAPK);
		apkMap.put(hostversioncode_NameAPK, hostversioncode_ValueAPK);
		apkMap.put(pname_NameAPK, pname);
		apkMap.put(versioncode_NameAPK, versioncode < 0? 0:versioncode);	
		if (!autoDownload) {
			apkMap.put(oplist_NameAPK, "");
			h5Map.put(autodownload_NameH5, "0");
		}
		else {
			h5Map.put(autodownload_NameH5, "1");

			if (!autoInstall) {
				apkMap.put(oplist_NameAPK, "1");
			}
			else {
				apkMap.put(oplist_NameAPK, "1;2");
			}
		}
		apkMap.put(via_NameAPK, via);
		apkMap.put(channelid_NameAPK, channelid);		
	}

	private void initCurrentInfo(Context context) {
		//current
		try {
			// The context is not read; the host package and version are always set to "" and -1.
			hostpname_ValueAPK = "";
			hostversioncode_ValueAPK = -1;
		} 
		catch (Exception e) {
			SLog.v(TAG, ""+e);
		}
	}

	public static void setUseDownloaderSDK(boolean isUseSDK) {
		isUseDownloaderSDK = isUseSDK;
	}

	public static boolean getUserDownloaderSDK() {
		return isUseDownloaderSDK;
	}

	public String getPname() {
		return pname;
	}

	/**
	 * Each setter keeps the field, the maps and the Bundle in step. The maps change only after
	 * init, and the Bundle only while the SDK switch is on, after updateBundle has created it if
	 * needed.
	 */
	public void setPname(String pname) {
		this.pname = getNonNullString(pname);

		//MAP
		if (apkMap != null) {
			apkMap.put(pname_NameAPK, this.pname);
		}

		//for sdk
		if (isUseDownloaderSDK) {
			if (mbundle == null) {
				updateBundle();
			}

			mbundle.putString(getConstValue(1), this.pname);// 下载应用的包名
		}
	}

	public int getVersionCode() {
		return versioncode;
	}

	public void setVersionCode(int versioncode) {
		this.versioncode = versioncode;
		// Example: -5 is kept as -5 in the field but written as 0 to the map and the Bundle.
		int realVersionCode = (this.versioncode < 0)? 0:this.versioncode;

		//MAP
		if (apkMap != null) {
			apkMap.put(versioncode_NameAPK, realVersionCode);
		}

		//for sdk
		if (isUseDownloaderSDK) {
			if (mbundle == null) {
				updateBundle();
			}

			mbundle.putInt(getConstValue(2), realVersionCode);// 下载应用的版本号
		}
	}

	public String getChannelId() {
		return channelid;
	}

	public void setChannelId(String channelId) {
		this.channelid = getNonNullString(channelId);

		//MAP
		if (apkMap != null) {
			apkMap.put(channelid_NameAPK, channelid);
		}

		//for sdk
		if (isUseDownloaderSDK) {
			if (mbundle == null) {
				updateBundle();
			}

			// An empty channel leaves the channel value the Bundle already holds.
			if (!TextUtils.isEmpty(channelid)) {
				mbundle.putString(getConstValue(3), channelid);// 渠道id
			}
		}
	}

	public boolean isAutoDownload() {
		return autoDownload;
	}

	public void setAutoDownload(boolean autoDownload) {
		this.autoDownload = autoDownload;

		//MAP
		if (h5Map != null) {
			if (!this.autoDownload) {
				h5Map.put(autodownload_NameH5, "0");
			}
			else {
				h5Map.put(autodownload_NameH5, "1");
			}
		}
		if (apkMap != null) {
			// Turning auto download back on restores oplist to "1" or "1;2" from autoInstall.
			if (!this.autoDownload) {
				apkMap.put(oplist_NameAPK, "");
			}
			else {
				apkMap.put(oplist_NameAPK, this.autoInstall ? "1;2" : "1");
			}
		}

		//for sdk
		if (isUseDownloaderSDK) {
			if (mbundle == null) {
				updateBundle();
			}

			mbundle.putBoolean(getConstValue(5), this.autoDownload);// 是否自动下载
		}
	}

	public boolean isAutoInstall() {
		return autoInstall;
	}

	public void setAutoInstall(boolean autoInstall) {
		this.autoInstall = autoInstall;

		//MAP
		//如果autoDownload==false, 那么autoInstall没有作用
		if (apkMap != null && autoDownload) {
			if (!this.autoInstall) {
				apkMap.put(oplist_NameAPK, "1");
			}
			else {
				apkMap.put(oplist_NameAPK, "1;2");
			}
		}

		//for sdk
		if (isUseDownloaderSDK) {
			if (mbundle == null) {
				updateBundle();
			}

			mbundle.putBoolean(getConstValue(6), this.autoInstall);// 是否下载完成之后安装
		}
	}

	public String getTaskAppID() {
		return taskAppID;
	}

	public void setAppID(String appID) {
		taskAppID = getNonNullString(appID);

		//for sdk
		if (isUseDownloaderSDK) {
			if (mbundle == null) {
				updateBundle();
			}

			mbundle.putString(getConstValue(7), taskAppID);// 当前任务的appid
		}
	}

	public String getSngAppID() {
		return sngAppID;
	}

	public void setSngAppID(String sngAppID) {
		this.sngAppID = sngAppID;

		//for sdk
		if (isUseDownloaderSDK) {
			if (mbundle == null) {
				updateBundle();
			}

			mbundle.putString(getConstValue(8), this.sngAppID);// 当前任务的sng appid
		}
	}

	public String getVia() {
		return via;
	}

	//via后追加: adType.key-value.key-value...
	public void setVia(int adType, String urlString) {
		urlString = getNonNullString(urlString);

		//build
		String tmpvia = via;
		// Appends to the current via instead of replacing it, so each call extends it. Example:
		// via "", an adType that Utils.getAdType maps to T, and a URL ending "?oid=12&loc=a_b"
		// give "T.oid-12.soid-.target-.loc-a#b", with the pairs in HashMap order.
		tmpvia += Utils.getAdType(adType) + ".";
		// paramsMap is never null here and always has all four names, because missing keys are
		// stored with empty values.
		HashMap<String, String> paramsMap = parseValueFromUrl(urlString, "=", "&", "oid", "soid", "target", "loc");
		if (paramsMap != null) {
			for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
				tmpvia += entry.getKey() + "-" + entry.getValue() + ".";
			}
		}
		// Drops the final '.' added by the loop.
		tmpvia = removeLastCharInString(tmpvia);

		via = tmpvia;

		//MapH5
		rootvia_ValueH5 = via;
		if (h5Map != null) {
			h5Map.put(rootvia_NameH5, rootvia_ValueH5);
		}

		//MapAPK
		if (apkMap != null) {
			apkMap.put(via_NameAPK, via);
		}

		//for sdk
		if (isUseDownloaderSDK) {
			if (mbundle == null) {
				updateBundle();
			}

			mbundle.putString(getConstValue(4), via);// 请求渠道
		}
	}

	public Bundle getBundle() {
		return mbundle;
	}

	public int getCurVersionCode() {
		return curversioncode;
	}

	public boolean isNeedNewDownloaderVersion() {
		return needNewDownloaderVersion;
	}

	//url模式选择: APK或H5
	public String getJumpUrl(DownloadWith model) {
		String urlString = "";

		//H5
		if (model.equals(DownloadWith.H5)) {
			//start url
			urlString = "";
			urlString += headQQDownloader_H5;
			urlString += id_ValueH5 + "/";
			urlString += pname + "?";

			//para url
			for (Map.Entry<String, Object> entry : h5Map.entrySet()) {
				// Parameter order follows HashMap iteration and is not fixed. Values are appended
				// URL-encoded.
				urlString += entry.getKey() + "=" + Uri.encode(String.valueOf(entry.getValue())) + "&";
			}

			// Removes the trailing '&'; with an empty map it removes the '?' instead.
			urlString = removeLastCharInString(urlString);
		}
		//apk
		else if (model.equals(DownloadWith.APK)) {
			//start url
			urlString = "";
			urlString += headQQDownloader_APK;

			//para url
			for (Map.Entry<String, Object> entry : apkMap.entrySet()) {
				// Unlike the H5 branch, values here are joined without encoding.
				urlString += entry.getKey() + "=" + entry.getValue() + "&";
			}

			urlString = removeLastCharInString(urlString);
		}

		return urlString;
	}

	/**
	 * Example: with a required version of 50, an installed 48 falls through to the downloader
	 * check, and an installed 52 returns AppReady. A required version of 0 never counts as ready,
	 * even when the app is installed.
	 */
	public AppAndDownloaderStatus checkAppAndDownloaderStatus(Context context) {
		int downloaderVersion = -1;

		//app
		boolean isFound = false;
		try {
			PackageInfo app = context.getPackageManager().getPackageInfo(pname, 0);
			SLog.v(TAG, "packageName: " + app.packageName + ", versionCode: " + app.versionCode);
			isFound = true;

			curversioncode = app.versionCode;
		} 
		catch (PackageManager.NameNotFoundException e) {
			isFound = false;
			SLog.v(TAG, ""+e);
		}

		if (isFound) {
			//如果itemversionCode==0，排除之
			if (versioncode == 0) {
			}
			else if (curversioncode >= versioncode) {
				return AppAndDownloaderStatus.AppReady;
			} 
		}
		else {
			// -1 records that the app was looked up and not found, unlike the initial -2.
			curversioncode = -1;
		}

		//使用SDK时不再检查QQDownloader
		if (isUseDownloaderSDK) {
			// With the SDK switch on, the downloader package is not checked and
			// needNewDownloaderVersion keeps its value.
			return AppAndDownloaderStatus.AppNotReady;
		}

		//get downloader
		isFound = false;
		try {
			PackageInfo downloader = context.getPackageManager().getPackageInfo(QQDOWNLOADER, 0);
			SLog.v(TAG, "packageName: " + downloader.packageName + ", versionCode: " + downloader.versionCode);
			isFound = true;

			downloaderVersion = downloader.versionCode;
		} 
		catch (PackageManager.NameNotFoundException e) {
			isFound = false;
			SLog.v(TAG, ""+e);
		}

		// A downloader below the minimum version is treated the same as no downloader.
		if (isFound && downloaderVersion >= QQDOWNLOADER_VERSION) {
			needNewDownloaderVersion = false;

			return AppAndDownloaderStatus.AppNotReadyDownloaderReady;
		}
		else {
			return AppAndDownloaderStatus.AppNotReadyDownloaderNotReady;
		}
	}

	/*
	* 以下方法属于工具方法
	*/

	//获取一个非空String
	public static String getNonNullString(String str) {
		return (str == null)? "":str;
	}

	//去掉一个String的最后一个字符
	public static String removeLastCharInString(String sstr) {
		// Null and empty both give ""; otherwise exactly one trailing character is removed, so
		// "a&" becomes "a".
		if (sstr == null || sstr.equals("")) {
			return "";
		}

		sstr = (String)sstr.subSequence(0, sstr.length()-1);

		return sstr;
	}

	/*
	* keyValueSep: 是key=value的分隔符
	* paraSep: 是后一个参数和前一个参数的分隔符, 例如: key1=value1&key2=value2
	* e1,e2,..,en： 要提取出来的key
	* 返回值：e1,...,en的值，如果没有找到e1+keyValueSep,则取相应的value=""
	*/
	public static HashMap<String,String> parseValueFromUrl(String url, String keyValueSep, String paraSep, String... e) {
		// Returns null when either separator is empty or url is null. Otherwise it holds one entry
		// per non-empty requested name, so a duplicate name yields a single entry.
		HashMap<String,String> paraMap = null;
		String kvs = getNonNullString(keyValueSep);
		String ps = getNonNullString(paraSep);
		int idx;

		//not support
		if (kvs.equals("")) {
			return null;
		}

		//fails, not support
		if (ps.equals("") || url == null) {
			return null;
		}

		url = getNonNullString(url);

		paraMap = new HashMap<String,String>();
		for (String paraName : e) {
			paraName = getNonNullString(paraName);

			if (paraName.equals("")) {
				continue;
			}

			if (url.equals("")) {
				paraMap.put(paraName, "");
				continue;
			}

			//init
			idx = url.indexOf(paraName + kvs);
			// A match counts only at index 0, after paraSep or after '?'. Example: in
			// "soid=5&oid=7", the search for "oid=" first hits index 1 after 's', so it searches
			// on and accepts index 7 after '&', giving "7".
			while (idx > 0 && !url.startsWith(ps, idx - ps.length()) && url.charAt(idx - 1) != '?') {
				idx = url.indexOf(paraName + kvs, idx + 1);
			}

			//not found
			if (idx == -1) {
				paraMap.put(paraName, "");
				continue;
			}

			// The value runs from after the separator up to the next paraSep, or to the end of the
			// string.
			String tmps = url.substring(idx + paraName.length() + kvs.length());

			//get value
			idx = tmps.indexOf(ps);
			if (idx == -1) {
				paraMap.put(paraName, tmps);
			}
			else {
				paraMap.put(paraName, tmps.substring(0, idx));
			}

			//NOTE:防止URL解析错误, 特殊化的转换为正常字符
			String value = paraMap.get(paraName);
			// Every '_' becomes '#', so "a_b" is returned as "a#b".
			value = value.replace('_', '#');
			paraMap.put(paraName, value);
		}

		return paraMap;
	}

	public static boolean isDownloaderSDKReady() {
		// The getInstance result is discarded; the returned value is whatever
		// setDownloaderSDKReady last set, false until it is called.
		TMAssistantBase.getInstance();

		//返回已设置的就绪状态
		return isDownloaderSDKReady;
	}

	public static void setDownloaderSDKReady(boolean isReady) {
		isDownloaderSDKReady = isReady;
	}

	public static void DownloadViaSDK(Bundle bundle, Context context) {
		//全部放到一个线程中去
		DownloadAppRunnable runnable = new DownloadAppRunnable(bundle, context);
		// Returns at once; the work runs on a new thread, so exceptions thrown inside the runnable
		// never reach the caller's catch block.
		new Thread(runnable).start();
	}

	public void doDownload(Context context, AdDownloadListener listener, int adType, String url, String appID) {
		// init runs first so that setVia also writes the new via into both maps. By the SDK path
		// the Bundle exists, because setVia creates it when the SDK switch is on.
		init(context);
		setVia(adType, url);

		AppAndDownloaderStatus status = checkAppAndDownloaderStatus(context);
		SLog.v(TAG, "doClick\n" + toString());

		if (status.equals(AppAndDownloaderStatus.AppReady)) {
			startApp(context, listener);
		}
		else if (status.equals(AppAndDownloaderStatus.AppNotReady)) {
			// Only returned while the SDK switch is on.
			downloadAppViaSDK(context, listener, appID);
		}
		else if (status.equals(AppAndDownloaderStatus.AppNotReadyDownloaderReady)) {			
			downloadAppViaApk(context, listener);
		}
		else if (status.equals(AppAndDownloaderStatus.AppNotReadyDownloaderNotReady)) {
			downloadAppViaH5(context, listener);
		}
	}

	private void startApp(Context context, AdDownloadListener listener) {
		try {
			SLog.v(TAG, "startApp");
			String pList = getPname();
			// If launching throws, the catch picks the fallback: the web page while a newer
			// downloader is still marked as needed, otherwise the deep link.
			Intent in = context.getPackageManager().getLaunchIntentForPackage(pList);
			context.startActivity(in);
		} 
		catch (Exception e) {
			SLog.v(TAG, ""+e);

			//需要使用新版本Downloader的话，那么直接走H5通道
			if (isNeedNewDownloaderVersion()) {
				downloadAppViaH5(context, listener);
			}
			else {
				downloadAppViaApk(context, listener);
			}
		}
	}

	// 通过QQDownloader打开下载页
	private void downloadAppViaApk(Context context, AdDownloadListener listener) {
		try {
			SLog.v(TAG, "downloadAppViaApk");
			String url = getJumpUrl(DownloadWith.APK);
			SLog.v(TAG, "" + Uri.parse(url));

			// Any exception from starting the VIEW intent, such as no activity handling the
			// scheme, falls back to the web page.
			Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			context.startActivity(target);
		} 
		catch (Exception e) {
			SLog.v(TAG, ""+e);
			downloadAppViaH5(context, listener);
		}
	}

	private void downloadAppViaH5(Context context, AdDownloadListener listener) {		
		try {
			SLog.v(TAG, "downloadAppViaH5");
			String url = getJumpUrl(DownloadWith.H5);
			SLog.v(TAG, "" + Uri.parse(url));

			//通知前端展示H5页面
			if (listener != null) {
				listener.onShowH5Page(url);
			}
		} catch (Exception e) {
			SLog.v(TAG, ""+e);
		}
	}

	//通过SDK下载, 出错时调用H5
	private void downloadAppViaSDK(Context context, AdDownloadListener listener, String appID) {
		try {
			SLog.v(TAG, "downloadAppViaSDK");
			// A non-empty appID replaces the task app ID in the Bundle; an empty one keeps the
			// previous value.
			if (!TextUtils.isEmpty(appID)) {
				setAppID(appID);
			}
			DownloadViaSDK(getBundle(), context);
		} 
		catch (Exception e) {
			// Only exceptions thrown before the thread starts reach this web-page fallback.
			SLog.v(TAG, ""+e);
			downloadAppViaH5(context, listener);
		}		
	}

	@Override
	public String toString() {
		// Logged by doDownload; lists the fields but not the maps or the Bundle.
		StringBuilder sb = new StringBuilder();
		
		sb.append("AdDownloader object[");
		sb.append("packageName=").append(pname).append(",");
		sb.append("versionCode=").append(versioncode).append(",");
		sb.append("channelId=").append(channelid).append(",");
		sb.append("rootvia=").append(rootvia_ValueH5).append(",");
		sb.append("via=").append(via).append(",");
		sb.append("autoDownload=").append(autoDownload).append(",");
		sb.append("autoInstall=").append(autoInstall).append(",");
		sb.append("currentVersionCode=").append(curversioncode).append(",");
		sb.append("taskAppID=").append(taskAppID).append(",");
		sb.append("sngAppID=").append(sngAppID).append("]");
		
		return sb.toString();
	}

}
