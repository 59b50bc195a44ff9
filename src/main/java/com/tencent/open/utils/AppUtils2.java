/*
 * Static helpers that read an installed package's version name, compare dotted version strings
 * numerically, test whether any activity resolves an intent, detect multi-touch support, and
 * translate between action strings and numeric codes. compareQQVersion chains the first two: it
 * looks up a fixed package's version and compares it, so a package that is not installed yields
 * null and therefore -1 against any non-null version.
 */
package com.tencent.open.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.MotionEvent;

import java.lang.reflect.Method;
import java.util.List;

public class AppUtils2 {
	/**
	 * Returns null instead of throwing when the package is not installed.
	 */
	public static String getAppVersionName(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(packageName, 0);
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * Returns 1, 0 or -1 by comparing dot-separated segments as integers, and a null version sorts
	 * below any non-null one. For example, "1.2.10" against "1.2.9" matches two segments and then
	 * 10 > 9 gives 1, while "1.2" against "1.2.0" ties on the shared segments and the shorter one
	 * loses, giving -1.
	 */
	public static int compareVersion(String version1, String version2) {

		if (version1 == null && version2 == null) {
			return 0;
		} else if (version1 != null && version2 == null) {
			return 1;
		} else if (version1 == null && version2 != null) {
			return -1;
		}

		String[] version1Array = version1.split("\\.");
		String[] version2Array = version2.split("\\.");

		int index = 0;
		int minLen = Math.min(version1Array.length, version2Array.length);

		try {
			while (index < minLen && Integer.parseInt(version1Array[index]) == Integer.parseInt(version2Array[index])) {
				index++;
			}

			if (index < minLen) {
				int diff = Integer.compare(Integer.parseInt(version1Array[index]), Integer.parseInt(version2Array[index]));
				return diff > 0 ? 1 : -1;
			} else {
				int diff = version1Array.length - version2Array.length;
				if (diff > 0) {
					return 1;
				} else if (diff < 0) {
					return -1;
				} else {
					return 0;
				}
			}
		} catch (NumberFormatException e) {
			// A non-numeric segment reached during the comparison falls back to plain string
			// ordering, which can return values beyond -1 and 1.
			return version1.compareTo(version2);
		}
	}

	public static boolean isIntentAvailable(Context context, Intent intent) {
		if (context == null || intent == null) {
			return false;
		}
		final PackageManager packageManager = context.getPackageManager();
		List list = packageManager
				.queryIntentActivities(intent, 0);
		return list.size() == 0 ? false : true;
	}

	public static int compareQQVersion(Context context, String version) {
		int compareValue = compareVersion(getAppVersionName(context, "com.tencent.mobileqq"), version);
		return compareValue;
	}

	public static int getSdkVersion() {
		int sdkVersion = 0;
		try {
			sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK).intValue();
		} catch (NumberFormatException e) {
			sdkVersion = 0;
		}
		return sdkVersion;
	}

	public static boolean isMultiTouchSupported() {
		boolean multiTouchFlag = false;
		boolean count = false;
		boolean id = false;

		Method methods[] = MotionEvent.class.getDeclaredMethods();
		for (Method m : methods) {
			if (m.getName().equals("getPointerCount")) {
				count = true;
			}
			if (m.getName().equals("getPointerId")) {
				id = true;
			}
		}

		// API level 7 or later, or MotionEvent declaring both pointer methods, counts as
		// multi-touch.
		if (getSdkVersion() >= 7 || (count && id)) {
			multiTouchFlag = true;
		}

		return multiTouchFlag;
	}

	/**
	 * Unknown or null actions map to -1. getActionName below is the inverse mapping and returns
	 * null for unknown codes.
	 */
	public static int getActionCode(String action) {
		int id = -1;
		if ("shareToQQ".equals(action))
			id = 10103;
		else if ("shareToQzone".equals(action))
			id = 10104;
		else if ("addToQQFavorites".equals(action))
			id = 10105;
		else if ("sendToMyComputer".equals(action))
			id = 10106;
		else if ("shareToTroopBar".equals(action))
			id = 10107;
		else if ("action_login".equals(action))
			id = 11101;
		else if("action_request".equals(action))
			id = 10100;
		return id;
	}

	public static String getActionName(int code) {
		String action = null;
		if (code == 10103)
			action = "shareToQQ";
		else if (code == 10104)
			action = "shareToQzone";
		else if (code == 10105)
			action = "addToQQFavorites";
		else if (code == 10106)
			action = "sendToMyComputer";
		else if (code == 10107)
			action = "shareToTroopBar";
		else if (code == 11101)
			action = "action_login";
		else if (code == 10100)
			action = "action_request";
		return action;
	}
}
