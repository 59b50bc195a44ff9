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
	 * API 10 and below get mode 0; newer versions add MODE_MULTI_PROCESS so writes from other
	 * processes are reloaded.
	 */
	private static final int prefsMode = Build.VERSION.SDK_INT <= 10 ? 0 : Context.MODE_MULTI_PROCESS;
	
	@SuppressLint("WrongConstant")
	public static SharedPreferences getSharedPreferences(String name, int mode)
	{
		// The caller's mode is OR-ed with prefsMode. AppContextHolder.context must be set first.
		SharedPreferences res = AppContextHolder.context.getSharedPreferences(name, prefsMode | mode);
		return res;
	}
	
	private static String defaultPrefsName = null;
	
	// 默认的偏好设置对象，整个应用只有这一个
	public static SharedPreferences getDefaultPreferences()
	{
		// The name is built once and cached: package name followed by the prefsNameSuffix string
		// resource.
		if (defaultPrefsName == null) {
			Context context = AppContextHolder.context;
			defaultPrefsName = context.getPackageName() + context.getResources().getString(ResourceIds.prefsNameSuffix);
		}
		
		// Passing MODE_MULTI_PROCESS here adds that flag even on API 10 and below.
		return getSharedPreferences(defaultPrefsName, Context.MODE_MULTI_PROCESS);
	}
	
    /**
     * Any exception falls back to defValue, including an unset context or a value stored under
     * another type.
     */
    public static int getInt2(String key, int defValue) {
        int result = defValue;
        try {
            result = getDefaultPreferences().getInt(key, defValue);
        } catch (Exception e) {
        }
        return result;
    }

    public static long getLong2(String key, long defValue) {
        long result = defValue;
        try {
            result = getDefaultPreferences().getLong(key, defValue);
        } catch (Exception e) {
        }
        return result;
    }

    public static String getString3(String key, String defValue) {
        String result = defValue;
        try {
            result = getDefaultPreferences().getString(key, defValue);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Writes go through apply and are asynchronous. Only this setter logs failures; the other
     * setters drop them.
     */
    public static void putBoolean2(String key, boolean value) {
        try {
            getDefaultPreferences().edit().putBoolean(key, value).apply();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public static boolean getBoolean2(String key, boolean defValue) {
        boolean result = defValue;
        try {
            result = getDefaultPreferences().getBoolean(key, defValue);
        } catch (Exception e) {
        }
        return result;
    }

    public static void putLong2(String key, long value) {
        try {
            getDefaultPreferences().edit().putLong(key, value).apply();
        } catch (Exception e) {
        }

    }

    public static void putInt2(String key, int value) {
        try {
            getDefaultPreferences().edit().putInt(key, value).apply();
        } catch (Exception e) {
        }
    }

    public static void putString2(String key, String value) {
        try {
            getDefaultPreferences().edit().putString(key, value).apply();
        } catch (Exception e) {
        }
    }
}
