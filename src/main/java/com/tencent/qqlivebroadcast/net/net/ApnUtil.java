/*
 * Works out the current network type from the Android connectivity, Wi-Fi and telephony services
 * and reports changes to ApnListenerRegistry. detectNetwork produces a fresh NetworkState, handing
 * non-Wi-Fi connections to detectMobileNetwork, which picks an APN from the operator code, the
 * radio type and whether a system proxy is set. The static currentInfo holds the latest result and
 * serves as the baseline that checkNetworkChange compares a new detection against to choose
 * between connect, disconnect and change events. The static connected flag is rewritten by each
 * detection.
 */
package com.tencent.qqlivebroadcast.net.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 手机网络状态工具类
 */
public class ApnUtil {

    /**
     * Set to false when detectNetwork finds no usable network and to true otherwise;
     * isNetworkAvailable returns it.
     */
    private static boolean connected = true;
    private static boolean detected = false;
    /**
     * Latest detection result, replaced by isNetworkAvailable, refreshInfo and checkNetworkChange.
     */
    private static NetworkState currentInfo;


    /**
     * 判断网络是否开启
     *
     * @param context 上下文
     */
    public static boolean isNetworkAvailable(Context context) {
        currentInfo = detectNetwork(context);

        // With no network or an undetected state, the extra detection in checkNetworkChange
        // also updates connected before it is returned.
        if (currentInfo.apn == APN.UN_DETECT || currentInfo.apn == APN.NO_NETWORK) {
            ApnUtil.checkNetworkChange(context);
        }

        return connected;
    }

    /**
     * 返回是否设置代理
     */
    public static boolean isProxySet() {
        // A non-empty default proxy host is what turns a mobile APN into its WAP variant rather
        // than its NET variant.
        String proxyHost = Proxy.getDefaultHost();
        return !TextUtils.isEmpty(proxyHost);
    }

    /**
     * 连接类型是否 wifi
     *
     * @param context 上下文
     */
    public static boolean isWifi(Context context) {
        return getApn(context) == APN.WIFI;
    }

    /**
     * 连接类型是否 mobileNet
     *
     * @param context 上下文
     */
    public static boolean isMobileNet(Context context) {
        APN apn = getApn(context);
        // Only these four values count; LTE, NET3G, WAP3G and the unknown values give false.
        return (apn == APN.CMNET) || (apn == APN.CMWAP) || (apn == APN.UNINET)
                || (apn == APN.UNIWAP);
    }

    /**
     * 返回是否电信连接
     *
     * @param context 上下文
     */
    public static boolean isTelecomNet(Context context) {
        APN apn = getApn(context);
        return (apn == APN.CTWAP) || (apn == APN.CTNET) || (apn == APN.WAP3G) || (apn == APN.NET3G);
    }

    /**
     * 刷新当前网络类型
     *
     * @param context 上下文
     */
    public static NetworkState refreshInfo(Context context) {
        currentInfo = detectNetwork(context);
        if (currentInfo.apn == APN.UN_DETECT) {
            ApnUtil.checkNetworkChange(context);
        }
        return currentInfo;
    }

    /**
     * 获取当前网络类型
     *
     * @param context 上下文
     */
    public static APN getApn(Context context) {
        // Each call runs a full detection and may fire listener events through refreshInfo.
        return refreshInfo(context).apn;
    }

    /**
     * 检测连接是否改变
     *
     * @param context 上下文
     */
    public static void checkNetworkChange(Context context) {

        // With no baseline yet, the first detection becomes the baseline, so the comparison below
        // has something to compare against.
        if (currentInfo == null) {
            currentInfo = detectNetwork(context);
        }

        // Example: last WIFI and new NO_NETWORK calls notifyDisconnected(WIFI); last NO_NETWORK
        // and new CMNET calls notifyConnected(CMNET); last CMNET and new WIFI calls
        // notifyChanged(CMNET, WIFI).
        APN last = currentInfo.apn;
        String lastCarrier = currentInfo.carrier;

        currentInfo = detectNetwork(context);
        // 网络切换
        if (last != currentInfo.apn) {
            // 网络连接
            if (last == APN.NO_NETWORK) {
                ApnListenerRegistry.getInstance().notifyConnected(currentInfo.apn);
            } else if (currentInfo.apn == APN.NO_NETWORK) {
                // 断开网络
                ApnListenerRegistry.getInstance().notifyDisconnected(last);
            } else {
                // 切换到不同apn
                ApnListenerRegistry.getInstance().notifyChanged(last, currentInfo.apn);
            }
        } else {
            // 假设相同的网络连接, 如果是wifi, 检查其ssid是否修改
            if (last == APN.WIFI && currentInfo.apn == APN.WIFI && !TextUtils.isEmpty(lastCarrier)
                    && !lastCarrier.equals(currentInfo.carrier)) {
                // ssid的修改也是一种连接切换
                ApnListenerRegistry.getInstance().notifyChanged(last, currentInfo.apn);
            }
        }
    }

    /**
     * @param context 上下文
     */
    private static NetworkState detectNetwork(Context context) {

        // A new NetworkState on each call, so the result never shares fields with the previous
        // currentInfo.
        NetworkState state = new NetworkState();

        NetworkInfo info = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                info = cm.getActiveNetworkInfo();
            }
            // No active network, or one that is not available, ends detection with NO_NETWORK and
            // connected false.
            if ((info == null) || (!info.isAvailable())) {
                connected = false;
                state.apn = APN.NO_NETWORK;
                return state;
            }
        } catch (Exception e) {
        }
        // Also reached when the service lookup threw; info is then null, so the Wi-Fi test fails
        // and mobile detection runs.
        connected = true;

        // 判断是否是wifi
        if ((info != null) && (info.getType() == ConnectivityManager.TYPE_WIFI)) {
            state.apn = APN.WIFI;
            // 对于wifi网络, 需要保存ssid和bssid
            WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiMgr != null) {
                try {
                    WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                    if (wifiInfo != null) {
                        // BSSID goes into operator and SSID into carrier; checkNetworkChange
                        // compares carrier to report a switch between Wi-Fi networks.
                        state.operator = wifiInfo.getBSSID();
                        state.carrier = wifiInfo.getSSID();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return state;
        }

        // Any connection other than Wi-Fi, including types that are not mobile, is classified by
        // the mobile rules.
        return detectMobileNetwork(context);
    }

    /**
     * 检测移动联通网络
     */
    private static NetworkState detectMobileNetwork(Context context) {

        NetworkState state = new NetworkState();

        boolean isProxySet = isProxySet();
        // On this path the state's connected field records whether a proxy is set, not whether the
        // network is up.
        state.connected = isProxySet;
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // address holds the operator code string that getOperatorType matches; port holds the raw
        // network type from getNetworkType.
        state.address = manager.getNetworkOperator();

        int type = state.port = manager.getNetworkType();

        // LTE is chosen before the operator is looked at, so operator and proxy do not affect it.
        if (type == TelephonyManager.NETWORK_TYPE_LTE) {
            state.apn = APN.LTE;

        } else {
            int operatorType = ApnUtil.getOperatorType(state.address);
            switch (operatorType) {
                case 0: // 中国移动
                    switch (type) {
                        // These cases compare the raw network type code returned by
                        // getNetworkType.
                        case 1:
                        case 2:
                            // Example: operator "46000", type 2 and a proxy host set gives CMWAP;
                            // with no proxy it gives CMNET.
                            if (isProxySet) {
                                state.apn = APN.CMWAP;
                            } else {
                                state.apn = APN.CMNET;
                            }
                            break;
                        default:
                            if (isProxySet) {
                                state.apn = APN.UNKNOW_WAP;
                            } else {
                                state.apn = APN.UNKNOWN;
                            }
                            break;
                    }
                    break;
                case 1: // 中国联通
                    switch (type) {
                        case 1:
                        case 2:
                            if (isProxySet) {
                                state.apn = APN.UNIWAP;
                            } else {
                                state.apn = APN.UNINET;
                            }
                            break;
                        case 3:
                        case 8:
                        case 10:
                        case 15:
                            if (isProxySet) {
                                state.apn = APN.WAP3G;
                            } else {
                                state.apn = APN.NET3G;
                            }
                            break;
                        default:
                            if (isProxySet) {
                                state.apn = APN.UNKNOW_WAP;
                            } else {
                                state.apn = APN.UNKNOWN;
                            }
                            break;
                    }
                    break;
                // For operator type 2 the network type is ignored; only the proxy decides between
                // CTWAP and CTNET.
                case 2: // 中国电信
                    if (isProxySet) {
                        state.apn = APN.CTWAP;
                    } else {
                        state.apn = APN.CTNET;
                    }
                    break;
                // An operator code that getOperatorType does not know (-1) falls back to
                // UNKNOW_WAP or UNKNOWN.
                default:
                    if (isProxySet) {
                        state.apn = APN.UNKNOW_WAP;
                    } else {
                        state.apn = APN.UNKNOWN;
                    }
                    break;
            }
        }

        return state;
    }

    /**
     * 获取移动运营商类型
     */
    public static int getOperatorType(String mobileNumer) {

        // Matching is exact string equality; null or empty input returns -1. Example: "46001"
        // gives 1, "46011" gives -1.
        if (!TextUtils.isEmpty(mobileNumer)) {
            if (mobileNumer.equals("46000") || mobileNumer.equals("46002")
                    || mobileNumer.equals("46007")) {
                return 0; // 中国移动
            } else if (mobileNumer.equals("46001")) {
                return 1; // 中国联通
            } else if (mobileNumer.equals("46003")) {
                return 2; // 中国电信
            }
        }
        return -1;
    }
}
