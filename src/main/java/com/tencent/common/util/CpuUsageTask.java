/*
 * A Runnable that AppInfo2.requestCpuUsage posts one second after starting CpuMonitor; it reads
 * the usage, stops the monitor, then passes the value to the callback.
 */
package com.tencent.common.util;

import com.goodow.realtime.channel.ChannelHandler;

final class CpuUsageTask implements Runnable {
    final ChannelHandler<Float> callback;

    CpuUsageTask(ChannelHandler<Float> channelHandler) {
        this.callback = channelHandler;
    }

    @Override
    public void run() {
        float cpuusage = CpuMonitor.getInstance().getUsage();
        CpuMonitor.getInstance().stop();
        this.callback.handleChannelMessage(Float.valueOf(cpuusage));
    }
}
