package com.tencent.common.util;

import com.goodow.realtime.channel.c_2;

/**
 * Reads the monitor's usage, stops it, then passes the value on.
 */
final class CpuUsageTask implements Runnable {
    final c_2 callback;

    CpuUsageTask(c_2 channelHandler) {
        this.callback = channelHandler;
    }

    @Override
    public void run() {
        float cpuusage = CpuMonitor.getInstance().getUsage();
        CpuMonitor.getInstance().stop();
        this.callback.a(Float.valueOf(cpuusage));
    }
}
