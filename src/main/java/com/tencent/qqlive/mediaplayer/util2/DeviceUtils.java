/*
 * Static readers of device facts from Build, system properties, /proc/cpuinfo, secure settings,
 * the package manager and the connectivity service. Where a source fails or is missing, the method
 * falls back to the runtime SDK level, the build hardware name, an empty string or NETWORK_NONE.
 * getNetworkType takes its context from TencentVideo, while isNetworkAvailable takes the context
 * the caller passes in.
 */
package com.tencent.qqlive.mediaplayer.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Device facts the player's strategy and reports read.
 */
public class DeviceUtils {
    // network types: 0 none, 1 wifi, 2 mobile, 3 other
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** The SDK level the ROM declares in its build properties; the runtime level when unreadable. */
    public static int getRomSdkVersion() {
        // Returns the runtime SDK level when the property is null, empty or not a number; "29"
        // parses to 29.
        String value = getSystemProperty("ro.build.version.sdk");
        return StringUtils.parseIntOrDefault(value, Build.VERSION.SDK_INT);
    }

    public static String getHardwareName() {
        // A null Build.HARDWARE becomes an empty string.
        return Build.HARDWARE == null ? "" : Build.HARDWARE;
    }

    public static String getCpuArch() {
        // An empty string is returned if the JVM reports no os.arch.
        return System.getProperty("os.arch", "");
    }

    /** The "Hardware" line of /proc/cpuinfo, or the build's hardware name. */
    public static String getCpuName() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                // "Hardware : X" yields "X". A matching line that has no colon after its first
                // character is skipped, and the scan goes on.
                if (line.startsWith("Hardware")) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        return line.substring(colon + 1).trim();
                    }
                }
            }
        } catch (Exception e) {
            Logger.log("DeviceUtils.java", 0, 50, "MediaPlayerMgr", "getCpuName: " + e.toString());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        // Reached when no usable Hardware line was found or the file could not be read.
        return getHardwareName();
    }

    /** The Android id stands in for the IMEI, which apps may no longer read. */
    public static String getDeviceImei(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null Android id becomes an empty string.
        return id == null ? "" : id;
    }

    public static String getImei(Context context) {
        // Returns the same value as getDeviceImei.
        return getDeviceImei(context);
    }

    public static String getDeviceId(Context context) {
        // Returns the same value as getDeviceImei and getImei.
        return getDeviceImei(context);
    }

    public static String getAppVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Any lookup failure, or a null versionName, gives an empty string.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // The active network must be connected, not merely present.
        return info != null && info.isConnected();
    }

    public static int getNetworkType() {
        NetworkInfo info = activeNetwork(TencentVideo.getApplicationContext());
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // Connected types that are neither wifi nor mobile, such as ethernet, map to
        // NETWORK_OTHER.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? NETWORK_MOBILE : NETWORK_OTHER;
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            // android.os.SystemProperties is reached through reflection; any failure, such as a
            // missing class or method, returns null.
            return (String) clazz.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
