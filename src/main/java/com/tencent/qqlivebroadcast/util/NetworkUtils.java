/*
 * Static helpers for network state, telephony, package info, process name, local address, the soft
 * keyboard and toasts. Methods that take a Context pass it through ctx, so a null argument falls
 * back to AppContextHolder.context; the toast, package and process helpers use that application
 * context directly. getNetworkType is the one classifier of the connection, and getNetworkTypeCode
 * maps its strings to numbers, so both must use the same labels. isInCall and getDeviceImei catch
 * SecurityException, log it and return false or "".
 */
package com.tencent.qqlivebroadcast.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.tencent.common.util.NetworkUtil;
import com.tencent.common.util.app.AppContextHolder;
import com.tencent.qqlivebroadcast.log.Logger;

import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * App-wide helpers on the network, the device and the app package, and the shared toast. A null
 * context means the application context.
 */
public class NetworkUtils {
    private static final String TAG = "NetworkUtils";

    /** Network type string for "not connected"; compared by the recorder and the encoder. */
    public static final String noNetworkText = "none";

    /**
     * Used by every method with a Context parameter, so each of them accepts null.
     */
    private static Context ctx(Context context) {
        return context != null ? context : AppContextHolder.context;
    }

    public static void showToast(String message) {
        // Short duration by default; the resource overloads resolve the string on the application
        // context first.
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showToast(String message, int duration) {
        ToastUtils.showToast(AppContextHolder.context, message, duration);
    }

    public static void showToast(int resId) {
        showToast(resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId, int duration) {
        showToast(AppContextHolder.context.getString(resId), duration);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(ctx(context));
    }

    /** True when the active network is connected. */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) ctx(context).getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both read as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        return NetworkUtil.isWifiConnected(ctx(context));
    }

    /**
     * "wifi", "2G", "3G", "4G", "other" for a connected network of another kind, or
     * {@link #noNetworkText} when nothing is connected.
     */
    public static String getNetworkType(Context context) {
        Context c = ctx(context);
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as none, so "none" means no usable
        // connection.
        if (info == null || !info.isConnected()) {
            return noNetworkText;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // The generation is compared in lower case. Only the three known values are
            // upper-cased and returned, so "4g" becomes "4G"; any other mobile generation falls
            // through to "other".
            String generation = NetworkUtil.getMobileNetworkGeneration(c);
            if ("2g".equals(generation) || "3g".equals(generation) || "4g".equals(generation)) {
                return generation.toUpperCase();
            }
        }
        // Ethernet, Bluetooth and every other connection type also end here.
        return "other";
    }

    /** 0 none, 1 wifi, 2 2G, 3 3G, 4 4G, 5 other. */
    public static int getNetworkTypeCode(Context context) {
        // Derived from the string so that the two methods cannot disagree; a connected 3G network
        // gives "3G" and then 3.
        String type = getNetworkType(context);
        if (noNetworkText.equals(type)) {
            return 0;
        } else if ("wifi".equals(type)) {
            return 1;
        } else if ("2G".equals(type)) {
            return 2;
        } else if ("3G".equals(type)) {
            return 3;
        } else if ("4G".equals(type)) {
            return 4;
        }
        return 5;
    }

    /** True while the phone rings or a call is off hook. */
    public static boolean isInCall(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) ctx(context).getSystemService(Context.TELEPHONY_SERVICE);
            // Ringing and off-hook both count as a call; only CALL_STATE_IDLE gives false. A
            // SecurityException when the phone-state permission is missing also reads as not in a
            // call.
            return tm != null && tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        } catch (SecurityException e) {
            Logger.logError(TAG, "isInCall: " + e);
            return false;
        }
    }

    public static String getDeviceImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) ctx(context).getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can return null, for example on a device without telephony; null and a
            // SecurityException both end in "".
            String id = tm == null ? null : tm.getDeviceId();
            if (id != null) {
                return id;
            }
        } catch (SecurityException e) {
            Logger.logError(TAG, "getDeviceImei: " + e);
        }
        return "";
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Shared by getVersionName and getVersionCode; returns null only when the package manager does
     * not know this app's own package.
     */
    private static PackageInfo packageInfo() {
        Context c = AppContextHolder.context;
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError(TAG, "packageInfo: " + e);
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        // A null versionName from a manifest that sets none also becomes "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /** Name of the process this code runs in. */
    public static String getRunningProcessName() {
        Context c = AppContextHolder.context;
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        // If the process list has no entry with this pid, the code falls back to reading /proc.
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        try {
            // The kernel's cmdline for this process begins with the process name followed by a NUL
            // byte; at most 256 bytes are read.
            FileInputStream in = new FileInputStream("/proc/self/cmdline");
            byte[] buf = new byte[256];
            int len = in.read(buf);
            in.close();
            int end = 0;
            // Stops at the first NUL, so "app:push\0" gives end 8 and the name without the
            // terminator. On an empty file read returns -1, the loop does not run and end stays 0.
            while (end < len && buf[end] != 0) {
                end++;
            }
            if (end > 0) {
                return new String(buf, 0, end);
            }
        } catch (Exception e) {
            Logger.logError(TAG, "getRunningProcessName: " + e);
        }
        // Last resort: the application's default process name, which names the main process even
        // when this code runs in another one.
        return c.getApplicationInfo().processName;
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** First non-loopback IPv4 address, or "" when there is none. */
    public static String getLocalIpAddress() {
        try {
            // The null test covers getNetworkInterfaces returning null when no interfaces are
            // found.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en.hasMoreElements(); ) {
                for (Enumeration<InetAddress> addrs = en.nextElement().getInetAddresses(); addrs.hasMoreElements(); ) {
                    InetAddress addr = addrs.nextElement();
                    // A 4-byte raw address means IPv4. When several interfaces are up, enumeration
                    // order decides which address is returned.
                    if (!addr.isLoopbackAddress() && addr.getAddress().length == 4) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, "getLocalIpAddress: " + e);
        }
        return "";
    }

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) ctx(context).getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens without a view, because its window token is needed; flag 0 hides the
        // keyboard however it was shown.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Opens this app's page in the system settings, where permissions are granted. */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: Uri selects which app's details page opens.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
