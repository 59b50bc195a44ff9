/*
 * Collects device, telephony, Wi-Fi, network, storage and CPU facts for the ID SDK, and adds
 * helpers for checking ID strings, encoding payloads and reading HTTP responses. Most getters
 * first test a manifest permission through checkPermission, swallow failures and return "" or
 * null. Several keep the first non-empty answer in a static field so later calls skip the system
 * service. logInfo and logWarn print only when the package-level debug flag is set, while logErr
 * also forwards to OMGIDSdk.mOmgLogCallback. checkLocalConsistency ties isMidValid to
 * UnifiedStorage, comparing the setting and preference copies of an ID and then rewriting or
 * clearing storage so the two agree.
 */
package com.tencent.omgid.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.tencent.omgid.OMGIDSdk;
import com.tencent.omgid.bean.OmgIdEntity.OmgIdItem;
import com.tencent.omgid.dencrypt.CRC16;
import com.tencent.omgid.dencrypt.HRC4;
import com.tencent.omgid.exception.IllegalParamException;
import com.tencent.omgid.store.StorageInterface;
import com.tencent.omgid.store.UnifiedStorage;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OmgHelper {
	/**
	 * Package-private so other classes in this package can switch logcat output on; it starts
	 * false, so nothing is printed by default.
	 */
	static boolean debug = false;
	static final String LOG_TAG = "OMGID";

	public static void logInfo(String l) {
		if (debug) {
			Log.i(LOG_TAG, l);
		}
	}

	/**
	 * Only the throwable reaches logcat; the msg argument is not printed.
	 */
	public static void logWarn(String msg, Throwable e) {
		if (debug) {
			Log.w(LOG_TAG, e);
		}
	}

	/**
	 * The SDK callback gets the error even when debug is false; a null exception is dropped on
	 * both paths.
	 */
	public static void logErr(IllegalParamException e) {
		if (OMGIDSdk.mOmgLogCallback != null && e != null) {
			OMGIDSdk.mOmgLogCallback.e(e);
		}
		if (debug && e != null) {
			Log.e(LOG_TAG, String.valueOf(e.getErrorCode()), e);
		}
	}

	/**
	 * 
	 * 返回手机类型 0:未知 1:GSM 2:CDMA 3:SIP
	 * 
	 * */
	private static int phoneType = 0;

	/**
	 * A cached value of 0 means both unknown and not yet read, so a device that reports 0 is
	 * queried again on every call. Without READ_PHONE_STATE the result is 0.
	 */
	public static int getPhoneType(Context context) {
		if (context != null && phoneType == 0) {
			try {
				if (checkPermission(context,
						"android.permission.READ_PHONE_STATE")) {
					TelephonyManager tm = (TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE);
					if (null != tm) {
						// The assignment caches the type for later calls before returning it.
						return phoneType = tm.getPhoneType();
					}
				} else {
					logInfo("Could not get permission of android.permission.READ_PHONE_STATE");
				}
			} catch (Throwable e) {
				logWarn("getPhoneType", e);
			}
			return phoneType;
		}
		return phoneType;
	}

	/**
	 * 
	 * 通过Build.VERSION.SDK_INT获得 SDK API 级别. 2.2 -> 8 2.3.3->10
	 * 
	 * */
	public static int getPhoneVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	/**
	 * 
	 * 通过android.os.build.Version.RELEASE;获得当前操作系统版本
	 * 
	 * */
	public static String getOsVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * 获取设备mac地址
	 * */

	private static String deviceMacAddr;

	/**
	 * The first non-empty MAC is cached. A null from WifiInfo is stored as "", which
	 * TextUtils.isEmpty treats as uncached, so the next call asks the Wi-Fi service again.
	 */
	public static String getMacAddress(Context context) {
		if (!TextUtils.isEmpty(deviceMacAddr)) {
			return deviceMacAddr;
		}
		if (null == context) {
			return "";
		}
		try {
			if (!checkPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
				return "";
			}
			WifiManager wm = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			if (null != wm) {
				WifiInfo wi = wm.getConnectionInfo();
				if (null != wi) {
					deviceMacAddr = wi.getMacAddress();
					if (deviceMacAddr == null) {
						deviceMacAddr = "";
					}
					return deviceMacAddr;
				}
			}

		} catch (Throwable e) {
			logInfo("Could not get permission of android.permission.ACCESS_WIFI_STATE");
		}
		return "";
	}

	/**
	 * Null, empty and whitespace-only strings are invalid, e.g. "  " gives false and " a" gives
	 * true.
	 */
	public static boolean isStringValid(String s) {
		return (s == null || s.trim().length() == 0) ? false : true;
	}

	/**
	 * A valid ID has at least 36 characters laid out like a UUID. The characters at indexes 8, 13,
	 * 18 and 23 hold a 4-character check value, and the rest, with hyphens put back in those
	 * places, must produce that value through CRC16.getCRC16Key. Characters after index 35 are
	 * ignored.
	 */
	public static boolean isMidValid(String mid, int type,
			boolean isApplication) {
		// Null or short input falls through to the 814 error, just like a check-value mismatch.
		if (mid == null || mid.trim().length() < 36) {

		} else {
			StringBuffer sb = new StringBuffer();
			// Example: "aaaaaaaaXbbbbYccccZddddWeeeeeeeeeeee" gives the body
			// "aaaaaaaa-bbbb-cccc-dddd-eeeeeeeeeeee" and the check string "XYZW".
			sb.append(mid.substring(0, 8)).append("-").append(mid.substring(9, 13))
					.append("-").append(mid.substring(14, 18)).append("-")
					.append(mid.substring(19, 23)).append("-")
					.append(mid.substring(24, 36));

			String percent = sb.toString();
			sb.delete(0, sb.length());

			sb.append(mid.substring(8, 9)).append(mid.substring(13, 14))
					.append(mid.substring(18, 19)).append(mid.substring(23, 24));

			String crc16 = sb.toString();

			sb.delete(0, sb.length());
			if (crc16.equals(CRC16.getCRC16Key(percent))) {
				return true;
			}
		}
		// The message tells a local (isApplication true) ID from a network one, and type 0 from
		// the business ID type.
		logErr(new IllegalParamException(814,
				(isApplication ? "本地" : "网络")
						+ (type == 0 ? "OMGID CRC16异常" : "OMGBIZID CRC16异常") + "  id="
						+ mid));
		return false;
	}

	/**
	 * If either item is null, the other is returned, and null only when both are null. Otherwise
	 * s2 wins only when s1.compairTo(s2) is negative, so ties keep s1.
	 */
	public static OmgIdItem getNewerOmgIdItem(OmgIdItem s1, OmgIdItem s2) {
		if (s1 == null || s2 == null) {
			OmgIdItem ss = s1;
			if (s1 == null) {
				if (s2 != null) {
					ss = s2;
				}
			}
			return ss;
		}
		if (s1.compairTo(s2) < 0) {
			return s2;
		}
		return s1;
	}

	/**
	 * Two nulls count as equal and one null as unequal. Otherwise equality is compairTo returning
	 * 0, not reference or field equality.
	 */
	public static boolean equal(OmgIdItem s1, OmgIdItem s2) {
		boolean ss = false;
		if (s1 == null || s2 == null) {
			if (s1 == null) {
				if (s2 == null) {
					ss = true;
				}
			}
			return ss;
		}
		if (s1.compairTo(s2) == 0) {
			return true;
		}
		return ss;
	}

	/**
	 * A null context or any other throw is logged as 813
	 * and treated as not granted.
	 */
	public static boolean checkPermission(Context context, String permission) {
		boolean result = false;
		try {
			PackageManager packageManager = context.getPackageManager();
			// The check is made for this app's own package. A plain denial returns false without
			// logging, unlike the exception path.
			if (packageManager.checkPermission(permission,
					context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
				result = true;
			} else {
				result = false;
			}
		} catch (Throwable ex) {
			logErr(new IllegalParamException(813, ex.getMessage()));
		}
		return result;
	}

	/**
	 * Returns true only when the active network's type name is "WIFI" in any case. No active
	 * network, or any exception such as a null context, gives false.
	 */
	public static boolean isWifiNet(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.getTypeName() != null
					&& networkInfo.getTypeName().equalsIgnoreCase("WIFI"))
				return true;
			else
				return false;
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * Null or blank values are skipped so the key stays absent rather than empty; the long and int
	 * variants below always write.
	 */
	public static void jsonPut(JSONObject jobj, String key, String value)
			throws JSONException {
		if (isStringValid(value)) {
			jobj.put(key, value);
		}
	}

	public static void jsonPutLong(JSONObject jobj, String key, long value)
			throws JSONException {
		jobj.put(key, value);
	}

	public static void jsonPutInt(JSONObject jobj, String key, int value)
			throws JSONException {
		jobj.put(key, value);
	}

	/**
	 * Reverses encode: Base64 (DEFAULT flags) decode, then HRC4.decrypt, then UTF-8. Below API 8,
	 * or on any failure, the input comes back unchanged, so a caller cannot tell a failed decode
	 * from plain text.
	 */
	public static String decode(String s) {
		String decodString = s;
		if (s == null) {
			return null;
		}
		if (android.os.Build.VERSION.SDK_INT >= 8) {
			try {
				byte[] byteText = Base64.decode(s.getBytes("utf-8"),
						Base64.DEFAULT);
				byteText = HRC4.decrypt(byteText);
				// Trimming and stripping tab, newline and carriage return make the result a single
				// line.
				decodString = new String(byteText, "utf-8").trim()
						.replace("\t", "").replace("\n", "").replace("\r", "");
			} catch (Throwable t) {
			}
		}

		return decodString;
	}

	/**
	 * Encrypts the UTF-8 bytes with HRC4 and then Base64-encodes them. It falls back to returning
	 * the input unchanged below API 8 or on failure.
	 */
	public static String encode(String s) {
		String encodeString = s;
		if (s == null) {
			return null;
		}
		if (android.os.Build.VERSION.SDK_INT >= 8) {
			try {
				byte[] ret = Base64.encode(HRC4.encrypt(s.getBytes("utf-8")),
						Base64.DEFAULT);
				// Base64.DEFAULT wraps output every 76 characters. Removing the line breaks here
				// keeps the result on one line for storage or transport.
				encodeString = new String(ret, "utf-8").trim()
						.replace("\t", "").replace("\n", "").replace("\r", "");
			} catch (Throwable t) {

			}
		}

		return encodeString;
	}

	/**
	 * Unlike encode, the fallback here is null rather than the input, both below API 8 and when
	 * HRC4.httpEncrypt throws.
	 */
	public static byte[] httpDataEncode(String s) {
		byte[] toBase64 = null;
		if (s == null) {
			return null;
		}
		if (android.os.Build.VERSION.SDK_INT >= 8) {
			try {
				toBase64 = HRC4.httpEncrypt(s.getBytes("utf-8"));

			} catch (Throwable t) {

			}
		}

		return toBase64;
	}

	/**
	 * Not cached, so each call asks TelephonyManager again. Denied permission or a null device ID
	 * gives "". A null context is caught inside checkPermission and logged as 813.
	 */
	public static String getImei(Context context) {
		try {
			if (checkPermission(context, "android.permission.READ_PHONE_STATE")) {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				String deviceId = tm.getDeviceId();
				if (deviceId != null) {
					return deviceId;
				}
			} else {
				logInfo("Could not get permission of android.permission.READ_PHONE_STATE");
			}
		} catch (Throwable ex) {
			logWarn("getImei", ex);
		}
		return "";
	}

	/**
	 * Starts as "", which TextUtils.isEmpty treats the same as unread.
	 */
	private static String deviceIMSI = "";

	/**
	 * Uses the same caching pattern as getMacAddress: a null subscriber ID is stored as "" and
	 * retried on the next call.
	 */
	public static String getDeviceIMSI(Context context) {
		if (!TextUtils.isEmpty(deviceIMSI)) {
			return deviceIMSI;
		}
		if (null == context) {
			return "";
		}
		try {
			if (checkPermission(context, "android.permission.READ_PHONE_STATE")) {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				if (null != tm) {
					deviceIMSI = tm.getSubscriberId();
					if (deviceIMSI == null) {
						deviceIMSI = "";
					}
					return deviceIMSI;
				}
			} else {
				logInfo("Could not get permission of android.permission.READ_PHONE_STATE");
			}
		} catch (Throwable e) {
			logWarn("getDeviceIMSI", e);
		}
		return "";
	}

	private static String simNumber;

	/**
	 * Caches the SIM serial number in the same way; "" is never treated as a cached answer.
	 */
	public static String getSimNumber(Context context) {
		if (!TextUtils.isEmpty(simNumber)) {
			return simNumber;
		}
		if (null == context) {
			return "";
		}
		try {
			if (checkPermission(context, "android.permission.READ_PHONE_STATE")) {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				if (null != tm) {
					simNumber = tm.getSimSerialNumber();
					if (simNumber == null) {
						simNumber = "";
					}
					return simNumber;
				}
			} else {
				logInfo("Could not get permission of android.permission.READ_PHONE_STATE");
			}
		} catch (Throwable e) {
			logWarn("getSimNumber", e);
		}
		return "";
	}

	private static String phoneNumber;

	/**
	 * Caches the line-1 number; many devices return null or "", so the lookup is repeated on those
	 * devices.
	 */
	public static String getPhoneNumber(Context context) {
		if (!TextUtils.isEmpty(phoneNumber)) {
			return phoneNumber;
		}
		if (null == context) {
			return "";
		}
		try {
			if (checkPermission(context, "android.permission.READ_PHONE_STATE")) {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);

				if (null != tm) {
					phoneNumber = tm.getLine1Number();
					if (phoneNumber == null) {
						phoneNumber = "";
					}
					return phoneNumber;
				}
			} else {
				logInfo("Could not get permission of android.permission.READ_PHONE_STATE");
			}

		} catch (Throwable e) {
			logWarn("getPhoneNumber", e);
		}
		return "";
	}

	/**
	 * Builds "{key:value,...}" with no quoting from OMGIDSdk.mProperties, in map iteration order.
	 * For example, a=1 and b=2 give "{a:1,b:2}". A null or empty map gives "".
	 */
	public static String getUserProperties() {
		StringBuffer strBuffer = new StringBuffer();
		if (OMGIDSdk.mProperties != null) {
			strBuffer.append("{");
			Iterator<Map.Entry<Object, Object>> itr = OMGIDSdk.mProperties
					.entrySet().iterator();
			while (itr.hasNext()) {
				Map.Entry<Object, Object> e = itr.next();
				strBuffer.append(e.getKey()).append(":").append(e.getValue())
						.append(",");
			}
			// The comma test doubles as the empty check: with no entries only "{" was appended, so
			// "" is returned.
			if (strBuffer.toString().contains(",")) {
				// Drops the trailing comma left by the loop.
				String s = strBuffer.substring(0, strBuffer.length() - 1);
				return s + "}";
			}
		}
		return "";
	}

	private static int mScreenWidth;

	/**
	 * Width is cached once non-zero. A null context returns 0 without touching the cache, and a
	 * failed read stores 0 so the next call retries.
	 */
	public static int getScreenWidth(Context ctx) {
		if (ctx == null) {
			return 0;
		}
		if (mScreenWidth != 0) {
			return mScreenWidth;
		}
		try {
			mScreenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
		} catch (Throwable t) {
			mScreenWidth = 0;
		}
		return mScreenWidth;
	}

	private static int mScreenHeight;

	/**
	 * Height follows the same caching rule as getScreenWidth.
	 */
	public static int getScreenHeight(Context ctx) {
		if (ctx == null) {
			return 0;
		}
		if (mScreenHeight != 0) {
			return mScreenHeight;
		}
		try {
			mScreenHeight = ctx.getResources().getDisplayMetrics().heightPixels;
		} catch (Throwable t) {
			mScreenHeight = 0;
		}
		return mScreenHeight;
	}

	public static String getPhoneResolution(Context ctx) {
		if (ctx == null) {
			return "";
		}
		// Format is width*height in pixels, e.g. "1080*1920"; either part is 0 when it could not
		// be read.
		return getScreenWidth(ctx) + "*" + getScreenHeight(ctx);
	}

	/**
	 * Not cached. A null WifiInfo throws inside the try and leaves "", but a null MAC from
	 * WifiInfo is returned as null, unlike getMacAddress.
	 */
	public static String getWifiMacAddress(Context context) {
		String data = "";
		if (checkPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
			try {
				WifiManager wifi = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				if (null == wifi) {
					return data;
				}
				WifiInfo wifiInfo = wifi.getConnectionInfo();
				data = wifiInfo.getMacAddress();
			} catch (Exception e) {
				logInfo("get wifi address error" + e);
			}
		} else {
			logInfo("Could not get permission of android.permission.ACCESS_WIFI_STATE");
		}
		return data;
	}

	/**
	 * Goes through the application context. Returns null without ACCESS_WIFI_STATE, and has no try
	 * block, so its callers catch service failures.
	 */
	public static WifiInfo getWifiInfo(Context inContext) {
		if (!checkPermission(inContext, "android.permission.ACCESS_WIFI_STATE")) {
			return null;
		}
		WifiManager wifiManager = (WifiManager) inContext
				.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {
			return wifiManager.getConnectionInfo();
		}
		return null;
	}

	/**
	 * Null when permission is missing, no WifiInfo exists or the lookup throws.
	 */
	public static String getWiFiBBSID(Context inContext) {
		try {
			WifiInfo wi = getWifiInfo(inContext);
			if (wi != null) {
				return wi.getBSSID();
			}
		} catch (Throwable ex) {
			logWarn("getWiFiBBSID", ex);
		}
		return null;
	}

	/**
	 * Null on the same conditions as getWiFiBBSID; the SSID is returned as WifiInfo gives it.
	 */
	public static String getWiFiSSID(Context inContext) {
		try {
			WifiInfo wi = getWifiInfo(inContext);
			if (wi != null) {
				return wi.getSSID();
			}
		} catch (Throwable ex) {
			logWarn("getWiFiSSID", ex);
		}
		return null;
	}

	/**
	 * Needs INTERNET and ACCESS_NETWORK_STATE. Sorts the scan list in place by absolute signal
	 * level, then returns up to N entries of {"bs": BSSID, "ss": SSID}. The result is null with no
	 * permission, no results or any failure, and an empty array when N is 0 or less.
	 */
	public static JSONArray getWifiTopN(Context context, int N) {
		try {
			if (checkPermission(context, "android.permission.INTERNET")
					&& checkPermission(context,
							"android.permission.ACCESS_NETWORK_STATE")) {
				WifiManager manager = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				if (null != manager) {
					List<ScanResult> rlts = manager.getScanResults();
					if (rlts != null && rlts.size() > 0) {
						Collections.sort(rlts, new Comparator<ScanResult>() {
							@Override
							public int compare(ScanResult lhs, ScanResult rhs) {
								// Levels are negative dBm, so a smaller absolute value is a
								// stronger signal: -40 sorts before -70.
								int a = Math.abs(lhs.level);
								int b = Math.abs(rhs.level);
								return a > b ? 1 : (a == b ? 0 : -1);
							}
						});
						JSONArray array = new JSONArray();

						for (int i = 0; i < rlts.size() && i < N; i++) {
							ScanResult s = rlts.get(i);
							JSONObject obj = new JSONObject();

							obj.put("bs", s.BSSID);
							obj.put("ss", s.SSID);
							array.put(obj);
						}
						return array;
					}
				}
			} else {
				logInfo("can not get the permisson of android.permission.INTERNET");
			}

		} catch (Throwable ex) {
			logWarn("getWifiTopN", ex);

		}

		return null;
	}

	/**
	 * 逻辑上的1MB
	 * */
	private static final int MBSize = 1000000;

	/**
	 * Returns "available/total" in units of 1,000,000 bytes, only with WRITE_EXTERNAL_STORAGE and
	 * mounted media; otherwise null.
	 */
	public static String getExternalStorageInfo(Context ctx) {
		try {
			if (checkPermission(ctx,
					"android.permission.WRITE_EXTERNAL_STORAGE")) {
				String sts = Environment.getExternalStorageState();
				if (sts != null && sts.equals(Environment.MEDIA_MOUNTED)) {
					String sdcard = Environment.getExternalStorageDirectory()
							.getPath();
					if (null != sdcard) {
						StatFs statFs = new StatFs(sdcard);
						// The long casts come before multiplying so large volumes do not overflow
						// int. Example: 8,000,000 blocks of 4096 bytes is 32,768,000,000 bytes,
						// which gives a total of "32768".
						long total = ((long) statFs.getBlockCount() * (long) statFs
								.getBlockSize()) / MBSize;
						long available = ((long) statFs.getAvailableBlocks() * (long) statFs
								.getBlockSize())
								/ MBSize;
						return String.valueOf(available) + "/"
								+ String.valueOf(total);
					}
				}
			} else {
				logInfo("can not get the permission of android.permission.WRITE_EXTERNAL_STORAGE");
			}
		} catch (Throwable ex) {
		}

		return null;
	}

	/**
	 * Uses the same "available/total" format for the data partition. The block values are already
	 * long before the multiply, and any failure gives "".
	 */
	public static String getRomMemroy() {
		try {
			// 得到手机内存
			File path = Environment.getDataDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			long totalRom = totalBlocks * blockSize / MBSize;
			long availableBlocks = stat.getAvailableBlocks();
			long availableRom = blockSize * availableBlocks / MBSize;
			return String.valueOf(availableRom) + "/"
					+ String.valueOf(totalRom);
		} catch (Throwable ex) {
			logWarn("getRomMemroy", ex);
		}
		return "";
	}

	/**
	 * Returns ActivityManager's availMem in bytes. Unlike the other getters it has no try block,
	 * so any exception reaches the caller.
	 */
	public static long getAvailMemory(Context context) {// 获取android当前可用内存大小
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return mi.availMem;
	}

	/**
	 * Maps the connected network to a label. Wi-Fi gives "WIFI". Mobile gives its extra info, or
	 * "MOBILE" if that is null. Other types give extra info, or else the type name. The result is
	 * null when there is no connection, a permission is missing or a call throws.
	 */
	public static String getLinkedWay(Context context) {
		try {
			if (checkPermission(context, "android.permission.INTERNET")
					&& checkPermission(context,
							"android.permission.ACCESS_NETWORK_STATE")) {
				ConnectivityManager cm = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
				if (activeNetworkInfo != null
						&& activeNetworkInfo.isConnected()) {
					String networkName = activeNetworkInfo.getTypeName();
					String extraInfo = activeNetworkInfo.getExtraInfo();
					if (networkName != null) {
						if (networkName.equalsIgnoreCase("WIFI")) {
							return "WIFI";
						} else if (networkName.equalsIgnoreCase("MOBILE")) {
							if (extraInfo != null) {
								return extraInfo;
							} else {
								return "MOBILE";
							}
						} else {
							if (extraInfo != null) {
								return extraInfo;
							} else {
								return networkName;
							}
						}
					}
				}
			} else {
				logInfo("can not get the permission of android.permission.ACCESS_WIFI_STATE");
			}
		} catch (Throwable ex) {
			logWarn("getLinkedWay", ex);

		}

		return null;
	}

	/**
	 * Counts /proc/cpuinfo lines starting with "model name" into "n" and keeps the first such
	 * value as "na". The result is "{}" when the file is missing or reading fails before the first
	 * put.
	 */
	public static String getCpuInfo() {
		JSONObject json = new JSONObject();
		try {
			String cpuinfo_file = "/proc/cpuinfo";
			File cpuinfoFile = new File(cpuinfo_file);
			if (cpuinfoFile.exists()) {
				int frequency = 0;
				String bogomips = null;

				BufferedReader br = new BufferedReader(
						new FileReader(cpuinfoFile));
				String aLine = null;
				while ((aLine = br.readLine()) != null) {

					if (aLine.startsWith("model name")) {
						frequency++;
						if (bogomips == null || bogomips.length() == 0) {
							// A value containing another ':' splits into more than two parts and
							// is skipped for "na". For "model name\t: ARMv7 Processor", "na"
							// becomes "ARMv7 Processor" once the first space is removed.
							String[] mds = aLine.split(":");
							if (mds.length == 2 && mds[1].trim().length() > 0)
								bogomips = mds[1].replaceFirst(" ", "");
						}
					}
				}
				if (br != null) {
					br.close();
				}
				json.put("n", frequency);
				if (bogomips != null && bogomips.length() > 0) {
					json.put("na", bogomips);
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();

		}
		return json.toString();
	}

	private static String language;

	/**
	 * The locale's language code is cached for the life of the process, so a later locale change
	 * is not seen; a null context returns "" without caching.
	 */
	public static String getPhoneLanguage(Context context) {
		if (!TextUtils.isEmpty(language)) {
			return language;
		}
		if (null == context) {
			return "";
		}
		language = context.getResources().getConfiguration().locale
				.getLanguage();
		if (language == null) {

			language = "";
		}

		return language;
	}

	private static String gmt;

	/**
	 * The context is not used. The default time zone's display name is cached for the life of the
	 * process, so later zone changes are not reflected.
	 */
	public static String getPhoneGMT(Context context) {
		if (!TextUtils.isEmpty(gmt)) {
			return gmt;
		}
		TimeZone zone = TimeZone.getDefault();
		gmt = zone.getDisplayName();
		if (gmt == null) {
			gmt = "";
		}
		return gmt;

	}

	/**
	 * Follows the same rule as getNewerOmgIdItem: one null returns the other, and ties keep
	 * entity1.
	 */
	public static OmgIdItem getNewerMidEntity(OmgIdItem entity1,
			OmgIdItem entity2) {
		if (entity1 == null || entity2 == null) {
			OmgIdItem ss = entity1;
			if (entity1 == null) {
				if (entity2 != null) {
					ss = entity2;
				}
			}
			return ss;
		}
		if (entity1.compairTo(entity2) < 0) {
			return entity2;
		}
		return entity1;
	}

	private static String deviceID;

	/**
	 * Reads "android_id" through Settings.System and caches it once non-empty; null or a failure
	 * stores "", which is retried on the next call.
	 */
	public static String getDeviceID(Context context) {
		if (!TextUtils.isEmpty(deviceID)) {
			return deviceID;
		}
		if (null == context) {
			return "";
		}
		try {
			deviceID = Settings.System.getString(context.getContentResolver(),
					"android_id");
			if (deviceID == null) {
				deviceID = "";
			}
		} catch (Throwable t) {
			deviceID = "";
		}

		return deviceID;
	}

	/**
	 * A null connection returns "". Otherwise the body is read in 2048-byte chunks, gunzipped when
	 * Content-Encoding is "gzip", and decoded with the platform default charset. Any exception is
	 * rethrown as IllegalParamException 800; it is thrown without a throws clause, so that type is
	 * unchecked. Streams are closed in finally whatever the outcome.
	 */
	public static String getContentFromHttpConnection(HttpURLConnection c,
			String charset) {
		String content = null;
		String encode = null;
		InputStream in = null;
		GZIPInputStream gzin = null;
		BufferedReader br = null;
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		if (c == null) {
			if (gzin != null) {
				try {
					gzin.close();
				} catch (IOException e) {
					logInfo(e.toString());
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					logInfo(e.toString());
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					logInfo(e.toString());
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					logInfo(e.toString());
				}
			}
			return "";
		}

		try {
			if (c.getContentEncoding() != null) {
				encode = c.getContentEncoding();
			}
			if (encode != null && "gzip".equalsIgnoreCase(encode)) {
				gzin = new GZIPInputStream(c.getInputStream());
			}
			// With gzip, in and gzin are the same stream, so the reads below always go through
			// decompression.
			if (gzin != null) {
				in = gzin;
			} else {
				in = c.getInputStream();
			}

			if (in != null) {
				byte[] tmp = new byte[2048];
				int l = 0;
				while ((l = in.read(tmp)) != -1) {
					os.write(tmp, 0, l);
				}
				os.flush();
				content = new String(os.toByteArray());
			}

		} catch (Exception e) {

			throw new IllegalParamException(800, e.getMessage());
		} finally {
			if (gzin != null) {
				try {
					gzin.close();
				} catch (IOException e) {
					logInfo(e.toString());
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					logInfo(e.toString());
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					logInfo(e.toString());
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					logInfo(e.toString());
				}
			}

		}
		return content;
	}

	/**
	 * Compresses the whole array into memory. Closing the stream in finally writes the gzip
	 * trailer, which is why toByteArray is read only after the close. On an IOException it returns
	 * whatever had been written.
	 */
	public static byte[] gzip(byte[] srcData) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		GZIPOutputStream gzos = null;
		try {
			gzos = new GZIPOutputStream(baos);
			gzos.write(srcData);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (gzos != null) {
				try {
					gzos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return baos.toByteArray();
	}

	/**
	 * True when an active network exists and isAvailable reports true; this does not require
	 * isConnected. Failures, including a null context, give false.
	 */
	public static boolean isNetworkValide(Context context) {
		boolean isNetAlive = false;
		NetworkInfo info = null;
		try {
			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connManager != null) {
				info = connManager.getActiveNetworkInfo();
			}
			if (info != null && info.isAvailable()) {
				isNetAlive = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();

		}
		return isNetAlive;
	}

	/**
	 * 本地ID一致性校验返回码
	 * 0：preference与setting中的mid均合法且相同
	 * 1：preference与setting中的mid均合法但不相等，将preference中的mid写入storage
	 * 2：preference中mid无效，setting中mid合法，将setting中的mid写入storage
	 * 3：preference中mid不存在，setting中mid合法，将setting中的mid写入storage
	 * 4：preference中mid合法，setting中mid失效，将preference中的mid写入storage
	 * 5：preference中mid无效，setting中mid失效，清空storage
	 * 6：preference中mid不存在，setting中mid失效，清空storage
	 * 7：preference中mid合法，setting中mid不存在，将preference中的mid写入storage
	 * 8：preference中mid无效，setting中mid不存在
	 * 9：preference与setting中的mid均不存在
	 * */
	public static int checkLocalConsistency(Context mContext, int type) {
		boolean update = false;
		int returnCode = 0;
		// Reads both stored copies for this type. The preference copy is checked with the CRC rule
		// in isMidValid (logged as local on failure), the setting copy with its own isMidValid.
		// Code 0 is left when both are valid with equal ids, and nothing is written then.
		OmgIdItem settings = UnifiedStorage.getInstance(mContext).readMidEntity(
				StorageInterface.TYPE_STOREAGE_SETTING, type);
		OmgIdItem preference = UnifiedStorage.getInstance(mContext)
				.readMidEntity(StorageInterface.TYPE_STOREAGE_PERFERENCE, type);
		if (preference != null) {
			if (isMidValid(preference.getId(), type, true)) {
				if (settings == null) {
					returnCode = 7;
					update = true;
				} else {
					// A valid preference is written back whenever the setting copy is missing,
					// invalid or holds a different id.
					if (!settings.isMidValid()) {
						returnCode = 4;
						update = true;
					} else if (settings.isMidValid()
							&& !preference.id.equals(settings.id)) {
						returnCode = 1;
						update = true;
					}
				}
				if (update) {
					UnifiedStorage.getInstance(mContext)
							.writeMidEntity(preference);
				}
			} else {
				if (settings == null) {
					// An invalid preference with no setting copy writes nothing and clears
					// nothing.
					returnCode = 8;
				} else {
					// Both copies bad: the whole storage is cleared and error 804 is reported.
					if (!settings.isMidValid()) {
						returnCode = 5;
						UnifiedStorage.getInstance(mContext).clear();
						logErr(new IllegalParamException(
								804,
								type == 0 ? "OMGID校验失败" : "业务ID校验失败"));
					} else if (settings.isMidValid()) {
						returnCode = 2;
						update = true;
					}
				}
				if (update) {
					UnifiedStorage.getInstance(mContext)
							.writeMidEntity(settings);
				}
			}
		} else {
			// With no preference copy, a valid setting copy is written to storage and an invalid
			// one clears everything; if neither copy exists, code 9 is returned untouched.
			if (settings == null) {
				returnCode = 9;
			} else {
				if (!settings.isMidValid()) {
					returnCode = 6;
					UnifiedStorage.getInstance(mContext).clear();
					logErr(new IllegalParamException(
							804,
							type == 0 ? "OMGID校验失败" : "业务ID校验失败"));
				} else if (settings.isMidValid()) {
					returnCode = 3;
					update = true;
				}
			}
			if (update) {
				UnifiedStorage.getInstance(mContext).writeMidEntity(settings);
			}
		}
		return returnCode;
	}
}
