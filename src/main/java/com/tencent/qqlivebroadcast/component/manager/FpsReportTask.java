/*
 * One periodic tick. If isSampled holds, it requests CPU usage with an FpsReporter callback and
 * posts the next tick after the same period. Otherwise no further tick is posted.
 */
package com.tencent.qqlivebroadcast.component.manager;

import com.tencent.common.util.AppInfo2;

class FpsReportTask implements Runnable {
    final AnalyticsManager manager;
    final long periodMillis;

    FpsReportTask(AnalyticsManager manager, long period) {
        this.manager = manager;
        this.periodMillis = period;
    }

    @Override
    public void run() {
        if (manager.isSampled()) {
            AppInfo2.requestCpuUsage(new FpsReporter(this));
            manager.schedulePeriodicReport(periodMillis);
        }
    }
}
