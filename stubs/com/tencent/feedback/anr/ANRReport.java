package com.tencent.feedback.anr;

import android.content.Context;

/**
 * Stand-in for the RQD ANR monitor (not served): there is no report server here, so nothing is
 * watched.
 */
public final class ANRReport {
    private ANRReport() {
    }

    public static void startANRMonitor(Context context) {
    }
}
