/*
 * Thin static wrappers over PreferenceUtil for int and long values; getInt and getIntPref perform
 * the same read.
 */
package com.tencent.qqlivebroadcast.util;

import com.tencent.common.util.PreferenceUtil;

/**
 * Int and long settings in {@link PreferenceUtil}'s preferences.
 */
public class BoolPrefs {
    public static int getInt(String key, int defValue) {
        return PreferenceUtil.getInt(key, defValue);
    }

    public static int getIntPref(String key, int defValue) {
        return PreferenceUtil.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        PreferenceUtil.putInt(key, value);
    }

    /** 0 when unset. */
    public static long getLong(String key) {
        return PreferenceUtil.getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        PreferenceUtil.putLong(key, value);
    }

    public static void remove(String key) {
        // Goes to the shared preferences directly; apply updates memory at once and writes to disk
        // later, so a read right after already misses the key.
        PreferenceUtil.getSharedPreferences().edit().remove(key).apply();
    }
}
