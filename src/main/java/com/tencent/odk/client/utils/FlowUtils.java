package com.tencent.odk.client.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Process;

import com.tencent.odk.OdkConfig;

import java.nio.charset.Charset;

public class FlowUtils {
    private static final long DAY_MS = 24L * 3600 * 1000;

    /**
     * Bytes this app moved over all networks since boot.
     */
    public static long getWifiFlow(Context context) {
        long total = TrafficStats.getUidRxBytes(Process.myUid()) + TrafficStats.getUidTxBytes(Process.myUid());
        return Math.max(0, total);
    }

    /**
     * Bytes moved over the mobile network since boot. The device counts these for all apps only,
     * so this is the device total.
     */
    public static long getMobileFlow(Context context) {
        long total = TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes();
        return Math.max(0, total);
    }

    /**
     * True when the time is less than a day ago.
     */
    public static boolean isRecent(long timeMillis) {
        long age = System.currentTimeMillis() - timeMillis;
        return timeMillis > 0 && age >= 0 && age < DAY_MS;
    }

    public static byte[] toBytes(String text) {
        return text.getBytes(Charset.forName("UTF-8"));
    }

    /**
     * Mode 0, the only one used, sends the text as it is.
     */
    public static String encodeContent(String content, int mode) {
        return content;
    }

    /**
     * The report url with the kind of body: 1 events, 2 SDK errors.
     */
    public static String buildUrl(Context context, int type) {
        String url = OdkConfig.getReportUrl();
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + "type=" + type;
    }

    /**
     * Spaces in the form values become %20; the rest is already plain.
     */
    public static String encodeParams(String params) {
        return params.replace(" ", "%20");
    }
}
