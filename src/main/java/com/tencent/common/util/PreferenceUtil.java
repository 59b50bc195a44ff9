/*
 * Reads and writes the app's shared preferences file through AppContextHolder's context. The file
 * name is built once from the package name and a string resource suffix, then cached. Each typed
 * getter and setter wraps its access in a try block, so a missing context or a failed read yields
 * the default value. A failed write is dropped; only putBoolean logs it.
 */
package com.tencent.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.common.ResourceIds;
import com.tencent.common.util.app.AppContextHolder;
import com.tencent.qqlivebroadcast.log.Logger;

public class PreferenceUtil
{
	/**
	 * On API 10 and below no extra mode bit is added; above that, MODE_MULTI_PROCESS is OR'ed into
	 * every mode passed to getSharedPreferences.
	 */
	private static final int prefsMode = Build.VERSION.SDK_INT <= 10 ? 0 : Context.MODE_MULTI_PROCESS;
	
	@SuppressLint("WrongConstant")
	public static SharedPreferences getSharedPreferences(String name, int mode)
	{
		// Unlike the typed accessors, this method has no try block, so a null context throws to
		// the caller.
		SharedPreferences res = AppContextHolder.context.getSharedPreferences(name, prefsMode | mode);
		return res;
	}
	
	private static String defaultPrefsName = null;
	
	// 默认的偏好设置对象，整个应用只有这一个
	public static SharedPreferences getPreferences()
	{
		// Computed on first use, so AppContextHolder.context must be set before the first call.
		if (defaultPrefsName == null) {
			Context context = AppContextHolder.context;
			defaultPrefsName = context.getPackageName() + context.getResources().getString(ResourceIds.prefsNameSuffix);
		}
		
		return getSharedPreferences(defaultPrefsName, Context.MODE_MULTI_PROCESS);
	}

	public static SharedPreferences getSharedPreferences()
	{
		return getPreferences();
	}
	
    public static int getInt(String key, int defValue) {
        int result = defValue;
        try {
            // Also returns defValue when the stored value has another type, because the resulting
            // ClassCastException is caught.
            result = getPreferences().getInt(key, defValue);
        } catch (Exception e) {
        }
        return result;
    }

    public static long getLong(String key, long defValue) {
        long result = defValue;
        try {
            result = getPreferences().getLong(key, defValue);
        } catch (Exception e) {
        }
        return result;
    }

    public static String getString(String key, String defValue) {
        String result = defValue;
        try {
            result = getPreferences().getString(key, defValue);
        } catch (Exception e) {
        }
        return result;
    }

    public static void putBoolean(String key, boolean value) {
        try {
            // apply makes the value visible in memory at once but writes it to disk later.
            getPreferences().edit().putBoolean(key, value).apply();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        boolean result = defValue;
        try {
            result = getPreferences().getBoolean(key, defValue);
        } catch (Exception e) {
        }
        return result;
    }

    public static void putLong(String key, long value) {
        try {
            getPreferences().edit().putLong(key, value).apply();
        } catch (Exception e) {
        }

    }

    public static void putInt(String key, int value) {
        try {
            getPreferences().edit().putInt(key, value).apply();
        } catch (Exception e) {
        }
    }

    public static void putString(String key, String value) {
        try {
            getPreferences().edit().putString(key, value).apply();
        } catch (Exception e) {
        }
    }
}
