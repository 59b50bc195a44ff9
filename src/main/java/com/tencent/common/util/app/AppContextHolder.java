package com.tencent.common.util.app;

import android.content.Context;

/**
 * The application context for the common utilities; UtilInitializer sets it when the app starts.
 */
public class AppContextHolder {
    public static Context context;
}
