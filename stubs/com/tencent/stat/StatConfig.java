package com.tencent.stat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tencent.mid.api.MidService;

/**
 * Stand-in for the MTA statistics SDK's settings (not served). The app key is read, as the SDK
 * does, from the manifest's TA_APPKEY meta-data; StatService sends its reports to the report URL.
 */
public final class StatConfig {
    static volatile String sReportUrl;

    private StatConfig() {
    }

    public static void setStatReportUrl(String url) {
        sReportUrl = url;
    }

    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData.getString("TA_APPKEY") : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getMid(Context context) {
        return MidService.getMid(context);
    }
}
