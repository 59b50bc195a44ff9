/*
 * Opens one preferences file lazily on first use and caches two of its values, the qq number and
 * the time difference, in volatile fields for calls that take no context. Calls taking a context
 * read and write preferences directly, each write committed synchronously.
 */
package com.tencent.odk.client.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.omgid.bean.OmgIdEntity;
import com.tencent.omgid.store.UnifiedStorage;

import java.util.UUID;

/**
 * The app's key and channel, the user id and the values the server hands back, kept in
 * preferences so they survive a restart.
 */
public class AppConfig {
    private static final String PREFS = "odk_app_config";
    private static SharedPreferences prefs;
    private static volatile String qqNumber = "";
    private static volatile long timeDiff = 0;

    public static synchronized void init(Context context) {
        // Loads only once; later calls with any context return at once.
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            qqNumber = prefs.getString("qq", "");
            timeDiff = prefs.getLong("time_diff", 0);
        }
    }

    private static SharedPreferences prefs(Context context) {
        init(context);
        return prefs;
    }

    public static void setAppKey(Context context, String appKey) {
        // commit writes to disk before returning, so the key is readable by a new process straight
        // after.
        prefs(context).edit().putString("app_key", appKey).commit();
    }

    public static String getAppKey(Context context) {
        return prefs(context).getString("app_key", "");
    }

    public static void setChannel(Context context, String channel) {
        prefs(context).edit().putString("channel", channel).commit();
    }

    public static String getChannel(Context context) {
        return prefs(context).getString("channel", "");
    }

    /**
     * Made once per install and kept.
     */
    public static synchronized String getUserId(Context context) {
        // Synchronized, so two first callers cannot each make and store a different UUID;
        // prefs(context) has already set the field used for the write below.
        String uid = prefs(context).getString("uid", "");
        if (TextUtils.isEmpty(uid)) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("uid", uid).commit();
        }
        return uid;
    }

    public static void saveQqNumber(String qq) {
        qqNumber = qq == null ? "" : qq;
        // Before init the value is only held in memory, and a later init replaces it with the
        // stored one.
        if (prefs != null) {
            prefs.edit().putString("qq", qqNumber).commit();
        }
    }

    public static String getQqNumber() {
        return qqNumber;
    }

    /**
     * Server time minus device time, in seconds; event times are sent corrected by it.
     */
    public static void saveTimeDiff(long diff) {
        timeDiff = diff;
        // Same rule as saveQqNumber: without init the value lives only in this field until init
        // reloads the stored one.
        if (prefs != null) {
            prefs.edit().putLong("time_diff", diff).commit();
        }
    }

    public static long getTimeDiff() {
        return timeDiff;
    }

    /**
     * The device id the id SDK stored, or "" before it has one.
     */
    public static String getLocalOmgid(Context context) {
        return storedId(context, OmgIdEntity.TAG_TYPE_OMGID);
    }

    public static String getLocalOmgBizId(Context context) {
        return storedId(context, OmgIdEntity.TAG_TYPE_OTHERID);
    }

    private static String storedId(Context context, int type) {
        OmgIdEntity.OmgIdItem item = UnifiedStorage.getInstance(context).readMidEntity(type);
        return item == null ? "" : item.getId();
    }
}
