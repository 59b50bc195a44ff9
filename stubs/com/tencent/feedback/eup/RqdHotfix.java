package com.tencent.feedback.eup;

import android.content.Context;

import com.tencent.bugly.beta.interfaces.BetaPatchListener;

/**
 * Stand-in for the RQD hot-fix switchboard (not served). No patch server is reachable from this
 * build, so no patch arrives and the listener is never called; crash reporting starts through
 * CrashReport with no listener or strategy of its own.
 */
public final class RqdHotfix {
    private RqdHotfix() {
    }

    public static void setEnableHotfix(boolean enable) {
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
    }

    public static void setCanNotifyUserRestart(boolean canNotify) {
    }

    public static void setPatchListener(BetaPatchListener listener) {
    }

    public static void setLogAble(boolean logAble, boolean logToFile) {
    }

    public static void initCrashReport(Context context) {
        CrashReport.initCrashReport(context, null, null, true, null);
    }
}
