/*
 * Reads identifiers from TelephonyManager and derives a numeric operator code from the subscriber
 * id prefix.
 */
package com.tencent.common.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 设备信息获取类
 */

public final class PhoneUtils {
    /**
     * 获取设备ID
     *
     * @param context Context
     * @return 设备ID
     */
    public static String getDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != telephonyManager) {
            // Returned as given by TelephonyManager; only a missing service maps to an empty
            // string.
            return telephonyManager.getDeviceId();
        }
        return "";
    }

    /**
     * 获取订阅Id
     *
     * @param context Context
     * @return 订阅Id
     */
    public static String getSubscriberId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != telephonyManager) {
            String subscriberId = telephonyManager.getSubscriberId();
            // Null is normalized to "", so getOperatorType always gets a non-null string.
            return (subscriberId == null) ? "" : subscriberId;
        }
        return "";
    }

    /**
     * 获取运营商类型
     *
     * @param context Context
     * @return 运营商类型
     */
    public static int getOperatorType(Context context) {
        String imsi = getSubscriberId(context);
        int operatorType = 0;
        if (null != imsi) {
            // Matches by five-digit prefix: 46000 or 46002 give 3, 46001 gives 2, 46003 gives 1,
            // and an empty or unmatched id keeps 0.
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                operatorType = 3;
            } else if (imsi.startsWith("46001")) {
                operatorType = 2;
            } else if (imsi.startsWith("46003")) {
                operatorType = 1;
            }
        }
        return operatorType;
    }
}
