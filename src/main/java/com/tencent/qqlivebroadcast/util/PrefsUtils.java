package com.tencent.qqlivebroadcast.util;

import android.content.SharedPreferences;

import com.tencent.common.util.PreferenceUtil;

/**
 * Reads and writes the app's settings; the values live in {@link PreferenceUtil}'s preferences.
 */
public class PrefsUtils {
    public static long getLongPref(String key, long defValue) {
        return PreferenceUtil.getLong(key, defValue);
    }

    public static void putLongPref(String key, long value) {
        PreferenceUtil.putLong(key, value);
    }

    public static boolean getBooleanPref(String key, boolean defValue) {
        return PreferenceUtil.getBoolean(key, defValue);
    }

    /** A named preferences file of its own. */
    public static SharedPreferences getPrefs(String name) {
        return PreferenceUtil.getSharedPreferences(name, 0);
    }
}
