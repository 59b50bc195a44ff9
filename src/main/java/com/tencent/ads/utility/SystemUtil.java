/*
 * Collects device, network, app and location values for ad requests, reading Android system
 * services through the shared Utils.CONTEXT and caching most results in static fields. The
 * identifier getters (getMac, getImei, getAndroidId) first try a stored preference, then the
 * system. Each value is checked through AdConfig, and a valid one read from the system is saved
 * back. When nothing valid is found they keep an empty string, so they do not look again.
 * getDeviceMap and getUserMap assemble these values into request parameter maps; location entries
 * carry values only after setLocation has been called. Most getters swallow exceptions and return
 * a default instead of throwing.
 */
package com.tencent.ads.utility;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.ads.common.patch.Hack;
import com.tencent.ads.service.AdConfig;
import com.tencent.ads.service.AdStore;
import com.tencent.ads.service.AppAdConfig;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;

public class SystemUtil {

	/**
	 * Only holds the last result of getPf, which recomputes it on every call.
	 */
	private static String platform = null;
	private static String macAddress = null;
	private static String wifiName = null;
	private static String routerMacAddress = null;
	private static String imei = null;
	private static String simOperator = null;
	private static String hwmodel = null;
	private static String osversion = null;
	private static String brand = null;
	private static String hwmachine = null;
	private static String resolution = null;
	private static String screenSize = null;
	private static String androidId = null;
	private static String openUdid = null;
	/**
	 * Taken once from AdSetting.SDK_VERSION when the class loads.
	 */
	private static String sdkversion = AdSetting.SDK_VERSION;
	private static String packageName;

	private static String city;
	private static String street;
	private static String longitude;
	private static String latitude;

	/**
	 * Pattern "0.0" gives one decimal place, e.g. 5.04 becomes "5.0".
	 */
	private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.0");

	public SystemUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns false when there is no context, no connectivity service, no Wi-Fi network info, or
	 * any exception.
	 */
	public static boolean isWifiConnected() {
		Context context = Utils.CONTEXT;
		if (context == null) {
			return false;
		}
		try {
			ConnectivityManager conn = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conn != null) {
				NetworkInfo info = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (info != null) {
					// 判断手机是否启用了wifi,已经wifi是否已经连接上网
					return info.getState() == NetworkInfo.State.CONNECTED;
				}
			}
		} catch (Throwable ignore) {

		}
		return false;
	}

	/**
	 * Relies on getNetStatus, which reports Wi-Fi first, so this is true only when Wi-Fi is not
	 * connected and the mobile subtype is LTE.
	 */
	public static boolean is4G() {
		Context context = Utils.CONTEXT;
		if (context != null) {
			String netStatus = getNetStatus(context);
			return "4g".equals(netStatus);
		}
		return false;
	}

	/**
	 * True for any active mobile connection, whatever its subtype, so an LTE link reports true
	 * here as well.
	 */
	public static boolean is3G() {
		Context context = Utils.CONTEXT;
		if (context != null) {
			ConnectivityManager conn = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conn != null) {
				NetworkInfo info = conn.getActiveNetworkInfo();
				if (info != null) {
					return info.getType() == ConnectivityManager.TYPE_MOBILE;
				}
			}
		}
		return false;
	}

	/**
	 * True as soon as any network returned by getAllNetworkInfo is CONNECTED; false without a
	 * context or service, or on any exception.
	 */
	public static boolean isNetworkAvailable() {
		Context context = Utils.CONTEXT;
		try {
			if (context != null) {
				ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (cm == null) {
					return false;
				}
				NetworkInfo[] info = cm.getAllNetworkInfo();
				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}
					}
				}
			}
		} catch (Throwable ignore) {
		}
		return false;
	}

	/**
	 * Stores the values as given, nulls included; the getters below pass them through
	 * Utils.nonNullString.
	 */
	public static void setLocation(String city, String street, String longitude, String latitude) {
		SystemUtil.city = city;
		SystemUtil.street = street;
		SystemUtil.longitude = longitude;
		SystemUtil.latitude = latitude;
	}

	public static String getCity() {
		return Utils.nonNullString(city);
	}

	public static String getStreet() {
		return Utils.nonNullString(street);
	}

	public static String getLongitude() {
		return Utils.nonNullString(longitude);
	}

	public static String getLatitude() {
		return Utils.nonNullString(latitude);
	}

	/**
	 * Looks up again only while the cached value is invalid and not "". The initial null triggers
	 * a lookup, and a failed lookup caches "", so later calls return "" without retrying. A stored
	 * preference is used first; otherwise the Wi-Fi MAC is upper-cased with Locale.US and saved as
	 * a preference.
	 */
	public static String getMac() {
		if (!AdConfig.getInstance().isValidMac(macAddress)
				&& !"".equals(macAddress)) {
			macAddress = null;

			try {
				String mac = Utils.getPreference("macAddress", null);
				if (AdConfig.getInstance().isValidMac(mac)) {
					macAddress = mac;
				} else {
					WifiManager manager = (WifiManager) Utils.CONTEXT
							.getSystemService(Context.WIFI_SERVICE);
					if (manager != null) {
						WifiInfo info = manager.getConnectionInfo();
						if (info != null) {
							mac = info.getMacAddress();
						}
					}
					if (AdConfig.getInstance().isValidMac(mac)) {
						macAddress = mac.toUpperCase(Locale.US);
						Utils.putPreference("macAddress", macAddress);
					}
				}
			} catch (Throwable ignore) {
			}

			if (macAddress == null) {
				macAddress = "";
			}
		}
		return macAddress;
	}

	/**
	 * 获取WIFI名称
	 */
	public synchronized static String getWifiName() {
		// Lazily filled by updateNetworkStatus, which sets routerMacAddress in the same pass. If
		// the scan finds nothing, "" is cached and later calls skip the scan.
		if (wifiName == null) {
			updateNetworkStatus();
		}
		if (wifiName == null) {
			wifiName = "";
		}
		return wifiName;
	}

	/**
	 * 获取路由器MAC地址
	 */
	public synchronized static String getRouterMacAddress() {
		// Same lazy pattern as getWifiName; both getters share the class lock with
		// updateNetworkStatus, so a scan and a read do not interleave.
		if (routerMacAddress == null) {
			updateNetworkStatus();
		}
		if (routerMacAddress == null) {
			routerMacAddress = "";
		}
		return routerMacAddress;
	}

	/**
	 * Returns the first address that is neither loopback nor link-local, in interface enumeration
	 * order, which may be IPv4 or IPv6. Returns null when there is none or the scan throws.
	 */
	public static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& !inetAddress.isLinkLocalAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (Throwable e) {
			SLog.e("WifiPreference IpAddress", e.toString());
		}
		return null;
	}

	/**
	 * Overwrites both cached values and can be called directly to refresh them.
	 */
	public static synchronized void updateNetworkStatus() {
		Context mContext = Utils.CONTEXT;
		if (mContext != null) {
			try {
				WifiManager mWifiMan = (WifiManager) mContext
						.getSystemService(Context.WIFI_SERVICE);
				if (mWifiMan != null) {
					WifiInfo info = mWifiMan.getConnectionInfo();
					if (info != null) {
						// If getSSID returns null, startsWith throws, the catch swallows it and
						// routerMacAddress keeps its previous value.
						wifiName = info.getSSID();
						// Strips the surrounding quotes that SSIDs carry, so "\"Home\"" becomes
						// Home.
						if (wifiName.startsWith("\"")
								&& wifiName.endsWith("\"")) {
							wifiName = wifiName
									.substring(1, wifiName.length() - 1);
						}
						routerMacAddress = info.getBSSID();
						if (!TextUtils.isEmpty(routerMacAddress)) {
							routerMacAddress = routerMacAddress.toUpperCase();
						}
					}
				}
			} catch (Throwable e) {
			}
		}
	}

	public static String getSystemTimestamp() {
		// Seconds since the epoch, truncated: 12,345,678 ms gives "12345".
		long time = System.currentTimeMillis()/1000;
		String timestamp = String.valueOf(time);
		return timestamp;
	}

	public static String getPf() {
		if (AdSetting.getApp() == AdSetting.APP.TV) {
			platform = "atv";
		} else {
			platform = "aphone";
		}
		return platform;
	}

	public static String getHwModel() {
		if (hwmodel == null) {
			try {
				// hwmodel uses Build.DEVICE, while hwmachine and getModel use Build.MODEL.
				hwmodel = android.os.Build.DEVICE;
			} catch (Throwable e) {
				hwmodel = "";
				SLog.e(e.getMessage());
			}
		}
		return hwmodel;
	}

	public static String getOsVersion() {
		if (osversion == null) {
			osversion = "Android " + android.os.Build.VERSION.RELEASE;
		}
		return osversion;
	}

	public static String getBrand() {
		if (brand == null) {
			try {
				brand = android.os.Build.BRAND;
			} catch (Throwable e) {
				brand = "";
				SLog.e(e.getMessage());
			}
		}
		return brand;
	}

	public static String getModel() {
		// Not cached, unlike getHwMachine, which reads the same field once.
		return Build.MODEL;
	}

	public static String getHwMachine() {
		if (hwmachine == null) {
			try {
				hwmachine = android.os.Build.MODEL;
			} catch (Throwable e) {
				hwmachine = "";
				SLog.e(e.getMessage());
			}
		}
		return hwmachine;
	}

	public static String getNetStatus() {
		return getNetStatus(Utils.CONTEXT);
	}

	/**
	 * Only "unavailable" is renamed to "offline"; "wifi", "2g", "3g", "4g" and "wwan" pass
	 * through.
	 */
	public static String getMraidNetworkStatus(Context mContext) {
		String value = getNetStatus(mContext);
		if (value.equals("unavailable")) {
			value = "offline";
		}
		return value;
	}

	/**
	 * Returns "unavailable" when there is no context, no service, neither network is usable, or on
	 * any exception. A connected Wi-Fi wins over mobile; otherwise a connected or connecting
	 * mobile network is classified by subtype.
	 */
	public static String getNetStatus(Context mContext) {
		String netstatus = "unavailable";
		try {
			if (mContext != null) {
				ConnectivityManager mConnectivity = (ConnectivityManager) mContext
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (mConnectivity == null) {
					return netstatus;
				}
				NetworkInfo mWifi = mConnectivity
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (mWifi != null
						&& mWifi.getState() == NetworkInfo.State.CONNECTED) {
					netstatus = "wifi";
				} else {
					NetworkInfo mobile = mConnectivity
							.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					if (mobile != null
							&& (mobile.isConnected() || mobile
									.isConnectedOrConnecting())) {
						int type = mobile.getSubtype();
						// The default for every subtype not listed below, e.g. UMTS or HSPA, stays
						// "3g".
						netstatus = "3g";
						switch (type) {
						case TelephonyManager.NETWORK_TYPE_UNKNOWN:
							netstatus = "wwan";
							break;
						case TelephonyManager.NETWORK_TYPE_GPRS: // 2G
						case TelephonyManager.NETWORK_TYPE_EDGE: // 2G
						case TelephonyManager.NETWORK_TYPE_1xRTT: // 2G
						case TelephonyManager.NETWORK_TYPE_IDEN: // 2G
						case TelephonyManager.NETWORK_TYPE_CDMA: // 2G
							netstatus = "2g";
							break;
						case TelephonyManager.NETWORK_TYPE_LTE:
							netstatus = "4g";
							break;
						}
					}
				}
			}
		} catch (Throwable e) {
		}
		return netstatus;
	}

	public static String getAppName() {
		// Label and version joined by a space, e.g. label "Demo" and version "1.2" give "Demo
		// 1.2".
		return getAppNameLabel() + " " + getAppVersionName();
	}

	public static String getApkName() {
		return getPackageName() + "_" + getAppVersionName();
	}

	public static String getAppNameLabel() {
		// Fallback label used whenever the lookup below throws, including when Utils.CONTEXT is
		// null.
		String appName = "示例应用";
		try {
			Context context = Utils.CONTEXT;
			String packageName = context.getPackageName();
			PackageManager pm = context.getPackageManager();
			final ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
			CharSequence label = pm.getApplicationLabel(info);
			appName = label.toString();
		} catch (Throwable ignore) {
		}
		return appName;
	}

	public static String getPackageName() {
		// If the context is missing on the first call, "" is cached below and the package name is
		// never looked up again.
		if(packageName==null){
			try {
				Context context = Utils.CONTEXT;
				if (context!=null) {
					packageName = context.getPackageName();
				}
			} catch (Throwable ignore) {
			}
		}
		if(packageName==null){
			packageName = "";
		}
		return packageName;
	}

	public static String getAppVersionName() {
		// Not cached: every call queries the package manager and returns "" when the query throws.
		String versionName = "";
		try {
			Context context = Utils.CONTEXT;
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionName = info.versionName;
		} catch (Throwable ignore) {
		}
		return versionName;
	}

	public static String getAppVersionCode() {
		// A fixed string, independent of the installed package's version name.
		String versionCode = "170413";
		return versionCode;
	}

	public synchronized static String getImei() {
		// Same pattern as getMac: the initial null or an invalid value triggers a lookup, and a
		// failed lookup caches "" so later calls do not retry. The stored preference wins over the
		// telephony device id; a valid device id is saved as the preference. Unlike getMac, no
		// case change is applied.
		if (!AdConfig.getInstance().isValidImei(imei) && !"".equals(imei)) {
			imei = null;
			try {
				String deviceId = Utils.getPreference("deviceId", null);
				if (AdConfig.getInstance().isValidImei(deviceId)) {
					imei = deviceId;
				} else {
					TelephonyManager telephonyManager = (TelephonyManager) Utils.CONTEXT
							.getSystemService(Context.TELEPHONY_SERVICE);
					if (telephonyManager != null) {
						deviceId = telephonyManager.getDeviceId();
						if (AdConfig.getInstance().isValidImei(deviceId)) {
							imei = deviceId;
							Utils.putPreference("deviceId", imei);
						}
					}
				}
			} catch (Throwable ignore) {
			}
			if (imei == null) {
				imei = "";
			}
		}
		return imei;
	}

	final public static String getDevice() {
		return String.valueOf(AdStore.getInstance().getDevice());
	}

	public synchronized static String getSimOperator() {
		if (simOperator == null) {
			try {
				Context context = Utils.CONTEXT;
				// 判断手机是否处于飞行模式
				int mode = Settings.System.getInt(context.getContentResolver(),
						Settings.System.AIRPLANE_MODE_ON, 0);
				// An airplane-mode setting of 1 or a SIM state other than READY leaves the value
				// null, which becomes "" below. That "" is cached, so a later SIM change is not
				// picked up while the class stays loaded.
				if (mode != 1) {
					TelephonyManager telephonyManager = (TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE);
					if (telephonyManager != null) {
						int simState = telephonyManager.getSimState();
						if (simState == TelephonyManager.SIM_STATE_READY) {
							simOperator = telephonyManager.getSimOperator();
						}
					}
				}
			} catch (Throwable ignore) {
			}
			if (simOperator == null) {
				simOperator = "";
			}
		}

		return simOperator;
	}

	public static String getResolution() {
		if (resolution == null) {
			// Built once from Utils.sWidth and Utils.sHeight, e.g. 1080x1920. Whatever values
			// those hold on the first call are kept.
			resolution = Utils.sWidth + "x" + Utils.sHeight;
		}
		return resolution;
	}

	/**
	 *
	 * @return 屏幕大小，英寸，精确到一位小数
	 */
	public static String getScreenSize() {
		// Returns null while Utils.sDpi is 0 and is computed on the first call after it is set.
		// Each pixel count is divided by its per-axis dpi and the diagonal is taken by Pythagoras,
		// then formatted with one decimal.
		if (screenSize == null && Utils.sDpi != 0) {
			float ppi_horizontal = Utils.sWidth / Utils.sXDpi;
			float ppi_vertical = Utils.sHeight / Utils.syDpi;
			double licheng_horizontal = ppi_horizontal * ppi_horizontal;
			double licheng_vertical = ppi_vertical * ppi_vertical;
			double diagonal_pixels = Math.sqrt(licheng_horizontal
					+ licheng_vertical);
			screenSize = DECIMAL_FORMAT.format(diagonal_pixels);
		}
		return screenSize;
	}

	public static String getSdkVersion() {
		return sdkversion;
	}

	public static String getAndroidId() {
		// Same preference-then-system pattern as getMac and getImei; the system value is
		// lower-cased with Locale.US before validation and saved as a preference when valid.
		if (!AdConfig.getInstance().isValidAndroidId(androidId)
				&& !"".equals(androidId)) {
			androidId = null;
			try {
				String androidIdTemp = Utils.getPreference("androidId", null);
				if (AdConfig.getInstance().isValidAndroidId(androidIdTemp)) {
					androidId = androidIdTemp;
				} else {
					androidIdTemp = Settings.Secure.getString(Utils.CONTEXT
							.getContentResolver(), Settings.Secure.ANDROID_ID);
					if (androidIdTemp != null) {
						androidIdTemp = androidIdTemp.toLowerCase(Locale.US);
					}
					if (AdConfig.getInstance().isValidAndroidId(androidIdTemp)) {
						androidId = androidIdTemp;
						Utils.putPreference("androidId", androidId);
					}
				}
			} catch (Throwable ignore) {
			}
			if (androidId == null) {
				androidId = "";
			}
		}
		return androidId;
	}

	public static String getOpenUdid() {
		try {
			// Cached only when non-null, so a failed or null lookup is retried on the next call,
			// and this can return null.
			if (openUdid == null) {
				openUdid = OpenUDID.getOpenUDIDInContext();
			}
		} catch (Throwable ignore) {
		}
		return openUdid;
	}

	public static String getBucketId() {
		// Read from the ad service handler's extend info; "" when the entry is absent or any
		// exception occurs during the lookup.
		String bucketId = "";
		try {
			Object bi = AppAdConfig.getInstance().getAdServiceHandler()
					.getExtendInfo("bucketId");
			if (bi != null) {
				bucketId = String.valueOf(bi);
			}
		} catch (Throwable ignore) {
		}
		return bucketId;
	}

	/**
	 * 设备信息
	 */
	public static HashMap<String, String> getDeviceMap() {
		// Each identifier getter returns "" rather than null after its first lookup, so these
		// entries are non-null.
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("imei", getImei());
		paramsMap.put("macaddress", getMac());
		paramsMap.put("androidid", getAndroidId());
		return paramsMap;
	}

	/**
	 * 用户信息
	 */
	public static HashMap<String, String> getUserMap() {
		// Built fresh on every call. getOpenUdid and getScreenSize can still put null values here.
		// getWifiName runs the network scan that also fills routerMacAddress for the next entry.
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		
		paramsMap.put("openudid", getOpenUdid());
		
		paramsMap.put("macaddress", getMac());
		paramsMap.put("wifiName", getWifiName());
		paramsMap.put("routerMacAddress", getRouterMacAddress());
		paramsMap.put("hwmodel", getHwModel());
		paramsMap.put("hwmachine", getHwMachine());
		paramsMap.put("timestamp", getSystemTimestamp());// 时间戳
		paramsMap.put("osversion", getOsVersion());
		paramsMap.put("netstatus", getNetStatus());
		paramsMap.put("appname", getAppName());
		paramsMap.put("imei", getImei());
		paramsMap.put("mobileNetworkCode", getSimOperator());
		paramsMap.put("brands", getBrand());
		paramsMap.put("resolution", getResolution());
		paramsMap.put("screenSize", getScreenSize());
		paramsMap.put("sdkversion", getSdkVersion());
		paramsMap.put("androidid", getAndroidId());

		paramsMap.put("mid", AdStore.getInstance().getMid());
		paramsMap.put("bucketId", getBucketId());

		// 账户信息
		if (!TextUtils.isEmpty(AdStore.getInstance().getUin())) {
			paramsMap.put("qq", AdStore.getInstance().getUin());
		}

		if (!TextUtils.isEmpty(AdStore.getInstance().getOpenId())) {
			paramsMap.put("openid", AdStore.getInstance().getOpenId());
		}

		if (!TextUtils.isEmpty(AdStore.getInstance().getConsumerId())) {
			paramsMap.put("oauth_consumer_key", AdStore.getInstance()
					.getConsumerId());
		}

		if (!TextUtils.isEmpty(AdStore.getInstance().getAppId())) {
			paramsMap.put("appid", AdStore.getInstance().getAppId());
		}

		if (!TextUtils.isEmpty(AppAdConfig.getInstance().getAppChannel())) {
			paramsMap.put("app_channel", AppAdConfig.getInstance()
					.getAppChannel());
		}

		// String.valueOf keeps the entry non-null whatever getChid returns.
		paramsMap.put("chid", String.valueOf(AdSetting.getChid()));

		paramsMap.put("appversion", getAppVersionCode());
		paramsMap.put("pf", getPf());
		paramsMap.put("guid", AdStore.getInstance().getGuid());

		//地理位置信息
		paramsMap.put("longitude", getLongitude());
		// These come only from setLocation; before it is called they pass through
		// Utils.nonNullString.
		paramsMap.put("latitude", getLatitude());
		paramsMap.put("street", getStreet());
		paramsMap.put("city", getCity());

		return paramsMap;
	}

}
