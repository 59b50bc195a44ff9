/*
 * Measures wall-clock lap times: markStart records a start point, and each logElapsed logs the
 * milliseconds since the previous mark and moves the mark forward, so markStart must come first.
 */
package com.tencent.common.util;

import com.tencent.qqlivebroadcast.log.Logger;

import java.util.Date;

/**
 *@Description: 性能统计
 */
public class SharedHelper {
    private static SharedHelper instance = null;

    private Date lastTime = null;
    private Date currentTime = null;
    private long elapsed = 0;

    public void markStart() {
        lastTime = new Date(System.currentTimeMillis());
    }

    public void logElapsed(String Tag, String Text) {
        currentTime = new Date(System.currentTimeMillis());
        elapsed = ((long) currentTime.getTime() - (long) lastTime.getTime());
        lastTime = currentTime;
        Logger.logInfo(Tag, Text + ":" + elapsed);
    }
}
