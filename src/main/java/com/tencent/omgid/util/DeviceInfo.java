/*
 * Reads two facts about the running app through its Context: total device memory, which falls back
 * to 0 on any failure, and the package name.
 */
package com.tencent.omgid.util;

import android.app.ActivityManager;
import android.content.Context;

public class DeviceInfo {
    /**
     * Total memory in bytes, or 0 when it cannot be read.
     */
    public static long getTotalRam(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            return info.totalMem;
        } catch (Throwable e) {
            OmgLog.debugException("getTotalRam", e);
            return 0;
        }
    }

    public static String getPackageName(Context context) {
        // Unlike getTotalRam this has no guard, so a null context throws NullPointerException to
        // the caller.
        return context.getPackageName();
    }
}
