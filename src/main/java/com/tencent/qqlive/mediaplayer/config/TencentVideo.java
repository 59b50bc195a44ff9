package com.tencent.qqlive.mediaplayer.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player SDK's process state: the application context, the host's version, the signed-in QQ
 * and the statistics GUID, which is kept in preferences when asked.
 */
public class TencentVideo {
    private static final String PREF_GUID = "tvk_sta_guid";
    private static Context sContext;
    private static String sVersion = "";
    private static String sQQ = "";
    private static String sStaGuid = "";
    // the carrier's user code for free data, set through the SDK manager
    public static String upc = "";

    public static void init(Context context, String version) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            String saved = preferences().getString(PREF_GUID, "");
            if (sStaGuid.length() == 0) {
                sStaGuid = saved;
            }
        }
        sVersion = version == null ? "" : version;
    }

    public static Context getApplicationContext() {
        return sContext;
    }

    public static String getVersion() {
        return sVersion;
    }

    public static String getQQ() {
        return sQQ;
    }

    public static void setQQ(String qq) {
        sQQ = qq == null ? "" : qq;
    }

    public static String getStaGuid() {
        return sStaGuid;
    }

    public static void setStaGuid(String guid, boolean save) {
        sStaGuid = guid == null ? "" : guid;
        if (save && sContext != null) {
            preferences().edit().putString(PREF_GUID, sStaGuid).apply();
        }
    }

    /** 0: a phone or tablet build, not a TV box build. */
    public static int getOttFlag() {
        return 0;
    }

    private static SharedPreferences preferences() {
        return sContext.getSharedPreferences(sContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
