/*
 * Static helpers that read connectivity, cellular and Wi-Fi state from Android system services and
 * check URL strings. Every helper that takes a Context except isNetworkAvailable dereferences it
 * without a null check. Some checks look only at the active network, while others query mobile and
 * Wi-Fi separately; where both are queried, Wi-Fi takes precedence.
 */
package com.tencent.common.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.net.URI;

public abstract class NetworkUtil {


    private static AlertDialog.Builder dialogBuilder = null;
    
    /**
     * 判断当前是否可以用moblie网络
     * 
     * @param context
     */
    public static boolean isMobileConnected(Context context) {
        // A connection still being set up also counts as connected here.
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conManager != null) {
            NetworkInfo network = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (network != null && network.isConnectedOrConnecting()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 网络连接是否正常
     * 
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean res = false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                // Scans every network the manager knows about, not only the active one, and stops
                // at the first in the CONNECTED state; a network that is merely connecting does
                // not count.
                NetworkInfo[] netInfo = cm.getAllNetworkInfo();
                if (netInfo != null) {
                    for (int i = 0; i < netInfo.length; i++) {
                        if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            res = true;
                            break;
                        }
                    }
                }
            }
        }
        return res;
    }

    /**
     * 获取链接网络的类型
     * 
     * @param context
     * @return
     */
    @SuppressLint("DefaultLocale")
    public static String getNetworkTypeName(Context context) {
        // The fallback is the literal string "null", returned when there is no active network or
        // when it has no type name.
        String networkType = "null";

        // Context must not be null; unlike isNetworkAvailable there is no guard.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        if (info != null) {
            if (info.getTypeName() != null) {
                // Example: a Wi-Fi network returns "wifi". A mobile network returns its extra info
                // lowercased when that is present, otherwise its lowercased type name, such as
                // "mobile".
                networkType = info.getTypeName().toLowerCase();
                // 如果不是wifi连接就查看是wap还是net
                if (!networkType.equals("wifi")) {
                    if (info.getExtraInfo() != null) {
                        networkType = info.getExtraInfo().toLowerCase();
                    }
                    // 如果是3g直接判断子类型
                    if (networkType.equals("#777")) {
                        if (info.getSubtypeName() != null) {
                            // The subtype name is used as reported, without lowercasing.
                            networkType = info.getSubtypeName();
                        }
                    }
                }
            }
        }
        return networkType;
    }

    /**
     * 获取网络类型
     * 
     * @param context
     * @return null表示无网络连接
     */
    public static String getMobileNetworkGeneration(Context context) {
        // Returns the string "null", not a null reference, when no mobile network is connected or
        // when its telephony type is not one of the cases listed below.
        String type = "null";
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (mobileNetwork != null && mobileNetwork.isConnected()) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            switch (tm.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_LTE:
                type = "4g";
                break;

            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                type = "3g";
                break;

            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
                type = "2g";
                break;
            default:
                type = "null";
                break;
            }
        } else {
            type = "null";
        }

        // Checked after the mobile branch so that a connected Wi-Fi network overrides any mobile
        // generation; with both connected, the result is "wifi".
        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            type = "wifi";
        }

        return type;
    }

    /**
     * 获取网络类型
     * 
     * @param context
     * @return -1 - not connected 0 - mobile 1 - wifi
     */
    public static int getConnectedNetworkType(Context context) {
        // Example: mobile only gives 0, Wi-Fi only gives 1, both give 1 because the Wi-Fi check
        // runs last, and neither gives -1.
        int type = -1;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (mobileNetwork != null && mobileNetwork.isConnected()) {
            type = 0;
        }

        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            type = 1;
        }

        return type;
    }

    /**
     * Returns the ConnectivityManager type constant of the active network, or -1 when there is
     * none.
     */
    public static int getActiveNetworkType(Context context) {
        int resultType = -1;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null)
            resultType = -1;
        else
            return info.getType();
        return resultType;
    }

    @SuppressWarnings("deprecation")
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        // True only when the active network is Wi-Fi and is connected. A Wi-Fi network that is
        // present but not active, or still connecting, gives false.
        if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            if (netInfo.isConnected()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static int getWifiSignalLevel(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int signalStrength = wifiInfo.getRssi();
        // Maps the current RSSI onto 100 levels, so the result runs from 0 to 99.
        return WifiManager.calculateSignalLevel(signalStrength, 100);
    }

    /**
     * Tests whether the specified string represents a valid URL.
     * 
     * @param str
     * @return whether the specified string represents a valid URL
     */
    public static boolean isValidUrl(String str) {
        try {
            if (isHttpUrl(str)) {
                URI.create(str); // using URI because it strictly implements
                                 // RFC
                                 // 2396
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Tests whether the specified string uses "http" or "https" protocol.
     * 
     * @param str
     * @return whether the specified string uses "http" or "https" protocol
     */
    public static boolean isHttpUrl(String str) {
        return str != null && (str.startsWith("http://") || str.startsWith("https://"));
    }
}
