/*
 * Thin wrapper over the app's default SharedPreferences, held in a static field. init must run
 * before any other method, since each one dereferences that field without a null check. Most
 * writes use apply, which returns at once. putInt and putBoolean use commit, which blocks until
 * the write is done.
 */
package com.tencent.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 偏好设置辅助类
 * 
 */

public class PreferenceUtils {

	private static SharedPreferences preferences = null;
	
	public static void init(Context context){
		// Taking the application context keeps the static field from holding a shorter-lived
		// context that was passed in.
		preferences =PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	/**
	 * 放入一个long值
	 * 
	 * @param key
	 * @param value
	 */
	public static void putLong(String key, long value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(key, value);
		editor.apply();
	}

	/**
	 * 取得long值
	 * 
	 * @param key
	 */
	public static long getLong(String key, long defValue) {
		return preferences.getLong(key, defValue);
	}

	/**
	 * 放入int值
	 * 
	 * @param key
	 * @param value
	 */
	public static void putInt(String key, int value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * 获取int值
	 * 
	 * @param key
	 */
	public static int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}
	/**
	 * 放入boolean值
	 * 
	 * @param key
	 * @param value
	 */
	public static void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * 获取boolean值
	 * 
	 * @param key
	 */
	public static boolean getBoolean(String key, boolean defVal) {
		return preferences.getBoolean(key, defVal);
	}
	/**
	 * 删除某个属性
	 * 
	 * @param key
	 */
	public static void remove(String key) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(key);
		editor.apply();
	}
}
