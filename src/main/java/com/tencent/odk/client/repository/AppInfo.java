/*
 * Static helpers that give event code the app's version name, a per-package key prefix, a
 * permission check and the device's OS release and model. init must run first to fill the cached
 * version; until then, or if the package lookup throws, getAppVersion returns an empty string.
 */
package com.tencent.odk.client.repository;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Facts about the app and device that every event carries.
 */
public class AppInfo {
    private static volatile String appVersion = "";

    public static void init(Context context) {
        try {
            // versionName may be null when the manifest sets none; getAppVersion turns that into
            // an empty string.
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            appVersion = "";
        }
    }

    /**
     * Keeps the data of each app apart when several share a process.
     */
    public static String getUserPrefix(Context context) {
        return context.getPackageName() + "_";
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getModel(Context context) {
        return Build.MODEL;
    }

    public static String getAppVersion(Context context) {
        return appVersion == null ? "" : appVersion;
    }
}
