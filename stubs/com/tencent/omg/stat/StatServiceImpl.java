package com.tencent.omg.stat;

import android.content.Context;

import java.util.Properties;

/**
 * Stand-in for the OMG statistics SDK (not served). There is no report server here, so reports
 * are dropped.
 */
public final class StatServiceImpl {
    private StatServiceImpl() {
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties,
            StatSpecifyReportedInfo info) {
    }
}
