/*
 * Applies a theme resource to the Application and caches the resulting Theme for getTheme, which
 * stays null until an apply succeeds. A failure is logged and leaves the cached value unchanged.
 */
package com.tencent.common.util;

import android.app.Application;
import android.content.res.Resources;

import com.tencent.qqlivebroadcast.log.Logger;

public class ThemeManager {
    private static int themeResId = 0;

    private static Resources.Theme theme;

    public static Resources.Theme getTheme() {
        return theme;
    }

    public static void applyTheme(Application context, int themeRes) {
        try {
            context.setTheme(themeRes);
            theme = context.getTheme();
        } catch (Throwable e) {
            Logger.logError("ThemeInflater", e);
        }
    }

}
