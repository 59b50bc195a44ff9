package com.tencent.common.account.device;

/**
 * The time (ms) of the launch now being reported; 0 means cleared. It lives only as long as the
 * process, so a new process always starts a new launch.
 */
public class DeviceStore {
    private static volatile long launchTime = 0L;

    public static long getLaunchTime() {
        return launchTime;
    }

    public static void setLaunchTime(long time) {
        launchTime = time;
    }
}
