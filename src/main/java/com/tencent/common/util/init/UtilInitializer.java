package com.tencent.common.util.init;

import android.content.Context;

import com.tencent.common.util.PreferenceUtils;
import com.tencent.common.util.app.AppContextHolder;

/**
 * Hands the application context to the common utilities before anything reads it.
 */
public class UtilInitializer {
    public static void init(Context context) {
        AppContextHolder.context = context.getApplicationContext();
        PreferenceUtils.init(context);
    }
}
