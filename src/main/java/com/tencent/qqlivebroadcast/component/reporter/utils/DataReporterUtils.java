/*
 * Collects the common key/value fields attached to data reports into a caller-supplied Properties.
 * Four fill methods each add one group: account ids, app version with channel and session, device
 * id and hardware, and operator with network generation. fillCommonInfo runs all four and adds the
 * OS API level. Every fill method logs a warning and returns without change when given null.
 */
package com.tencent.qqlivebroadcast.component.reporter.utils;

import android.content.Context;
import android.os.Build;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.PhoneUtils;
import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.NetworkUtil;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportManager;
import com.tencent.qqlivebroadcast.config.ChannelConfig;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.AppUtils;

import java.util.Properties;

/**
 * 进行数据上报所需要的通用参数的封装
 */

public final class DataReporterUtils {

	/**
	 * 网络类型的枚举类
	 */
	enum NetType {
		/**
		 * Values are reported by ordinal, so UNKNOW is 0, WIFI 1, MOBILE_2G 2, MOBILE_3G 3,
		 * MOBILE_4G 4; reordering or inserting constants changes what is sent.
		 */
		UNKNOW,
		WIFI,
		MOBILE_2G,
		MOBILE_3G,
		MOBILE_4G
	}

	/**
	 * 填充应用的相关信息
	 *
	 * @param properties Properties
	 */
	public static void fillAppInfo(final Properties properties) {
		if (properties == null) {
			Logger.logWarn("properties is null!");
			return;
		}
		// String lookups go through emptyIfNull because Properties, a Hashtable, throws on a null
		// value.
		properties.put("av", emptyIfNull(AppUtils.getAppVersionName(BroadcastApplication.getAppContext())));
		properties.put("iChannelId", ChannelConfig.getInstance().getChannelId());
		properties.put("sOMGID", emptyIfNull(ReportManager.getSessionId()));
	}

	/**
	 * 填充移动设备相关数据
	 *
	 * @param properties Properties
	 */
	public static void fillDeviceInfo(final Properties properties) {
		if (properties == null) {
			Logger.logWarn("properties is null!");
			return;
		}

		final Context ctx = BroadcastApplication.getAppContext();
		properties.put("sIMEI", emptyIfNull(PhoneUtils.getDeviceId(ctx)));
		// Example: brand "Xiaomi" and model "MI 8" give "Xiaomi|MI 8".
		properties.put("sDevice", Build.BRAND + "|" + Build.MODEL);
		properties.put("sOs", "Android");
		// Width before height, for example "1080*1920".
		properties.put("sScreen", DisplayUtils.getScreenWidth(ctx) + "*" + DisplayUtils.getScreenHeight(ctx));
	}

	/**
	 * 填充账号相关信息
	 *
	 * @param properties Properties
	 */
	public static void fillAccountInfo(final Properties properties) {
		if (properties == null) {
			Logger.logWarn("properties is null!");
			return;
		}
		properties.put("iQQ", emptyIfNull(LoginManager.getInstance().getMainUserId()));
		properties.put("sWXOpenId", emptyIfNull(LoginManager.getInstance().getWxLoginId()));
		properties.put("sVuid", emptyIfNull(LoginManager.getInstance().getInnerUserId()));
	}

	/**
	 * 填充网络信息
	 *
	 * @param properties Properties
	 */
	public static void fillNetworkInfo(final Properties properties) {
		if (properties == null) {
			Logger.logWarn("properties is null!");
			return;
		}

		properties.put("iOper", PhoneUtils.getOperatorType(BroadcastApplication.getAppContext()));
		// Stored as an Integer ordinal, so reading it needs get rather than getProperty, which
		// returns null for non-String values.
		properties.put("iNet", getNetTypeOrdinal(NetworkUtil.getMobileNetworkGeneration(BroadcastApplication.getAppContext())));
	}

	/**
	 * 填充账号、应用、设备、网络及系统版本信息
	 *
	 * @param properties Properties
	 */
	public static void fillCommonInfo(final Properties properties) {
		if (properties == null) {
			Logger.logWarn("properties is null!");
			return;
		}

		// Each fill method checks null again, which is harmless here since null was already
		// rejected; later groups overwrite any key an earlier one set.
		fillAccountInfo(properties);
		fillAppInfo(properties);
		fillDeviceInfo(properties);
		fillNetworkInfo(properties);
		// Stored as an Integer, so it too must be read with get, not getProperty.
		properties.put("iOSVersion", Build.VERSION.SDK_INT);
	}

	/**
	 * Exact, case-sensitive match on lowercase names: "3g" gives 3, while "WIFI" or "5g" fall
	 * through to 0; netType must not be null since equals is called on it.
	 */
	private static int getNetTypeOrdinal(final String netType) {
		if (netType.equals("wifi")) {
			return NetType.WIFI.ordinal();
		} else if (netType.equals("2g")) {
			return NetType.MOBILE_2G.ordinal();
		} else if (netType.equals("3g")) {
			return NetType.MOBILE_3G.ordinal();
		} else if (netType.equals("4g")) {
			return NetType.MOBILE_4G.ordinal();
		} else {
			return NetType.UNKNOW.ordinal();
		}
	}

	/**
	 * 将null字符串转换为空字符串
	 *
	 * @param str 字符串
	 * @return 原字符串, 为null时返回""
	 */
	public static String emptyIfNull(final String str) {
		// Shared by the fill methods to turn a missing value into "" before it goes into
		// Properties.
		return str == null ? "" : str;
	}
}
