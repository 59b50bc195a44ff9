package com.tencent.moduleupdate;

import android.content.Context;

/**
 * Stand-in for the player's module-update SDK (not served). Its update server can't be reached,
 * so the built-in modules stay in use and the server config changes nothing.
 */
public final class UpdateLibHelper {
    private UpdateLibHelper() {
    }

    public static void setServerConfig(String config, Context context) {
    }

    public static void initUpdateLib(Context context) {
    }
}
