/*
 * Static helpers, most of which pass straight through to the common util library: preference reads
 * and writes go to PreferenceUtil, screen measures to DisplayUtils and the device id to AppInfo2.
 * Methods without a context parameter use AppContextHolder.context. The only state is
 * lastClickTime, which every caller of isFastDoubleClick shares, so a tap on one screen can turn a
 * tap on another screen within 500 ms into a double click.
 */
package com.tencent.qqlivebroadcast.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.tencent.common.util.AppInfo2;
import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.NetworkUtil;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.common.util.app.AppContextHolder;

import java.io.File;

/**
 * App-level helpers: settings kept in the default preferences, version, screen and other apps.
 */
public class AppUtils {
    /**
     * Wall-clock time of the last isFastDoubleClick call. It starts at 0, so the first call finds
     * a huge gap and is not fast.
     */
    private static long lastClickTime;

    public static int dip2px(float dp) {
        return DisplayUtils.dpToPxFromApp(dp);
    }

    /**
     * Overloads are chosen by the type of the default value.
     */
    public static long getValueFromPrefrences(String key, long defValue) {
        return PreferenceUtil.getLong(key, defValue);
    }

    public static boolean getValueFromPrefrences(String key, boolean defValue) {
        return PreferenceUtil.getBoolean(key, defValue);
    }

    public static String getValueFromPrefrences(String key, String defValue) {
        return PreferenceUtil.getString(key, defValue);
    }

    public static void setValueToPrefrences(String key, boolean value) {
        PreferenceUtil.putBoolean(key, value);
    }

    /** The recorder's skin smoothing level, the "skinSmoother" setting, 5 unless set. */
    public static long getSmoothLevel() {
        return PreferenceUtil.getLong("skinSmoother", 5L);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int getAppVersionCode() {
        // Uses the held application context, so callers need no Context.
        return getVersionCode(AppContextHolder.context);
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** True when called again within 500 ms of the last call. */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // The >= 0 test treats a clock set back as not fast. For example, last 10000 and now 9800
        // gives -200, so false; now 10300 gives 300, so true.
        boolean fast = now - lastClickTime >= 0 && now - lastClickTime < 500;
        // Updated on every call, fast or not, so taps 400 ms apart keep reporting true one after
        // another.
        lastClickTime = now;
        return fast;
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DisplayUtils.getScreenHeight(context);
    }

    public static float getDensity() {
        return DisplayUtils.getDensity(AppContextHolder.context);
    }

    public static String getDeviceId() {
        return AppInfo2.getDeviceId();
    }

    /** The app's folder on external storage, ending in "/". */
    public static String getAppDir() {
        // getExternalFilesDir returns null when shared storage is unavailable; the fallback is a
        // fixed folder under the storage root.
        File dir = AppContextHolder.context.getExternalFilesDir(null);
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory(), "Tencent/QQLiveBroadcast");
        }
        // The trailing slash lets callers append a file name directly.
        return dir.getAbsolutePath() + "/";
    }

    public static boolean isDebug(Context context) {
        // Reads the debuggable flag of the installed build.
        return (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** True unless the server switch (ServerSwitchManager's setting) points at the release server. */
    public static boolean isServerDebug() {
        // Read with getInt, so the switch must be stored as an int; an absent key reads as 0.
        return PreferenceUtil.getSharedPreferences().getInt("SharedPreferences_ServerSwitchManager", 0) != 0;
    }

    public static boolean isHttpUrl(String url) {
        return NetworkUtil.isHttpUrl(url);
    }

    /** 1 when the app of that package is installed, else 0. */
    public static int isAppInstall(String packageName) {
        try {
            // Only whether getPackageInfo throws matters here; any exception, not only
            // name-not-found, gives 0.
            AppContextHolder.context.getPackageManager().getPackageInfo(packageName, 0);
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Starts the app of that package: 1 when it was started, else 0. */
    public static int launchAPP(Activity activity, String packageName) {
        // Null for a package that is not installed or has no launcher activity, reported as 0;
        // exceptions from startActivity are not caught.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return 0;
        }
        activity.startActivity(intent);
        return 1;
    }
}
