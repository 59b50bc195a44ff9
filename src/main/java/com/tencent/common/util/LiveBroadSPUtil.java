package com.tencent.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.common.account.config.AppConfig2;

/**
 * Preferences of the login state. Both getters give null until AppConfig2's context is set.
 */
public class LiveBroadSPUtil {
    private static final String SP_NAME = "live_broad_sp";

    public static SharedPreferences getSp() {
        return getSp(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSp(String name, int mode) {
        Context context = AppConfig2.appContext;
        return context == null ? null : context.getSharedPreferences(name, mode);
    }
}
