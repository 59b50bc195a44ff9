package com.tencent.httpproxy.api;

import android.content.Context;

/**
 * The application context the download proxy was initialised with.
 */
public class AppContextHolder {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    static void setContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }
}
