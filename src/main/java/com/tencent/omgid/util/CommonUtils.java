/*
 * Static helpers that gather device and app facts and build JSON: a same-day check, the app's
 * version name, a root check by su file paths, the first line of the kernel version file, and a
 * JSON put that skips empty values. Every lookup that can fail returns false or an empty string
 * instead of throwing.
 */
package com.tencent.omgid.util;

import android.content.Context;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Calendar;

public class CommonUtils {

    /**
     * True when the time lies in the current calendar day of this device; 0 never does.
     */
    public static boolean isToday(long timeMillis) {
        if (timeMillis <= 0) {
            return false;
        }
        // Both calendars use the device's default time zone. A time from late yesterday is false
        // even if it was under an hour ago, and matching YEAR as well as DAY_OF_YEAR keeps day 5
        // of another year from counting.
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            OmgLog.debugException("getAppVersion", e);
            return "";
        }
    }

    /**
     * An su binary in one of the usual places counts as rooted.
     */
    public static boolean isRooted() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static String getKernelVersion() {
        BufferedReader reader = null;
        try {
            // Only the first line is read. An unreadable file or any error gives an empty string,
            // and the reader is closed either way.
            reader = new BufferedReader(new FileReader("/proc/version"));
            String line = reader.readLine();
            return line == null ? "" : line;
        } catch (Throwable e) {
            return "";
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Empty values are left out of the request.
     */
    public static void putJsonValue(JSONObject json, String key, Object value) {
        if (value == null || value.toString().length() == 0) {
            return;
        }
        try {
            json.put(key, value);
        } catch (Throwable e) {
            OmgLog.debugException("putJsonValue " + key, e);
        }
    }
}
