package com.tencent.qqlive.mediaplayer.config;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * Reads the player's stored settings: the server's config (a JSON object kept under
 * "server_config"), the user's choices and plain values, all in the player's preferences.
 */
public class ConfigFetcher {
    private static final String KEY_SERVER_CONFIG = "server_config";
    private static final String USER_PREFIX = "user_config_";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String getServerConfig(Context context) {
        return context == null ? "" : preferences(context).getString(KEY_SERVER_CONFIG, "");
    }

    /** A value of the stored server config; "" when absent. */
    public static String getConfigValue(Context context, String key) {
        if (context == null) {
            return "";
        }
        String config = getServerConfig(context);
        if (config.length() == 0) {
            return "";
        }
        try {
            return new JSONObject(config).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getUserConfigValue(Context context, String key) {
        return context == null ? "" : preferences(context).getString(USER_PREFIX + key, "");
    }

    public static String getString(Context context, String key) {
        return context == null ? "" : preferences(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        if (context != null) {
            preferences(context).edit().putString(key, value).apply();
        }
    }
}
