package com.tencent.bugly.beta;

/**
 * Stand-in for the Bugly hot-fix SDK (not served). No patch service is reachable from this build,
 * so no patch is ever loaded; the switches are kept as the app sets them.
 */
public final class Beta {
    public static boolean enableHotfix = true;
    public static String strNotificationDownloading = "Downloading";

    private Beta() {
    }

    /** Would load an installed patch; there never is one here. */
    public static void installTinker() {
    }
}
