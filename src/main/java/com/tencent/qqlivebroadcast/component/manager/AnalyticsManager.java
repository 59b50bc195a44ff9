/*
 * Sets up analytics for the process. The constructor passes ViewsEventHandler and LogReportHandler
 * to calls on com.goodow.realtime.channel.c.a.a() with the patterns views2/# and logReport/#. It
 * then starts a chain of FpsReportTask ticks on the main looper, with a period taken from config.
 * isSampled runs on each tick and decides whether the chain goes on.
 */
package com.tencent.qqlivebroadcast.component.manager;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qqlivebroadcast.base.AppInitManager;
import com.tencent.qqlivebroadcast.config.AppConfig;

/**
 * Registers the analytics channel handlers and periodically reports
 * performance data for sampled users.
 */

public class AnalyticsManager {

    private static volatile AnalyticsManager instance = null;

    public static void init() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
    }

    private AnalyticsManager() {
        com.goodow.realtime.channel.c.a.a().a("views2/#", new ViewsEventHandler(this));
        com.goodow.realtime.channel.c.a.a().b("logReport/#", new LogReportHandler(this));

        // The period falls back to 60000 ms when analytics.timePeriod is not configured.
        long interval = AppConfig.getConfig("analytics.timePeriod", 60000L);
        schedulePeriodicReport(interval);
    }

    final void schedulePeriodicReport(long delay) {
        // Each call posts to a new Handler on the main looper, so every tick runs on the main
        // thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new FpsReportTask(this, delay), delay);
    }

    /**
     * The analytics.on switch samples everyone. Without it, a user with no id is never sampled,
     * and others are sampled by a hash window.
     */
    final boolean isSampled() {
        boolean on = AppConfig.getConfig("analytics.on", 0L) != 0;
        if (on) {
            return true;
        }
        String userId = AppInitManager.getUserId();
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        long sampledFrom = AppConfig.getConfig("analytics.randomPercentileFrom", 0L);
        long sampledTo = AppConfig.getConfig("analytics.randomPercentileTo", 0L);
        if (sampledFrom > sampledTo || sampledFrom < 0) {
            return false;
        }
        // 100 * 10^4 is 1000000, the same bound as the modulus below, so sampledTo may reach the
        // top of the hash range 0..999999.
        if (sampledTo > 100 * Math.pow(10.0f, 4)) {
            return false;
        }
        // The int is widened before abs, so a hashCode of -2147483648 becomes 2147483648 instead
        // of staying negative.
        long hash = Math.abs((long) userId.hashCode());
        hash = hash % ((long) Math.pow(10, 6));
        // Example: a hashCode of -1234567 gives 1234567, then 234567; it is sampled when
        // sampledFrom <= 234567 < sampledTo.
        return hash >= sampledFrom && (hash < sampledTo);
    }
}
