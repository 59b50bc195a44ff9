/*
 * Callback for one tick's CPU request. It puts the received Float as fps, the top activity's class
 * name, used memory and CPU percent into a map, and passes that map with the address
 * logReport/user_engagement.
 */
package com.tencent.qqlivebroadcast.component.manager;

import android.app.Activity;

import com.goodow.realtime.channel.ChannelHandler;
import com.tencent.common.util.AppInfo2;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.HashMap;
import java.util.Map;

class FpsReporter implements ChannelHandler<Float> {
    final FpsReportTask parent;

    FpsReporter(FpsReportTask parent) {
        this.parent = parent;
    }

    @Override
    public void handleChannelMessage(Float data) {
        Activity top = BroadcastApplication.getInstance().getTopActivity();
        // With no top activity this tick reports nothing; the next tick was already posted by
        // FpsReportTask.
        if (top == null) {
            return;
        }
        String topClass = top.getClass().getName();
        // Memory and CPU are read when the callback arrives, not when the tick started.
        float memoryUsage = AppInfo2.getUsedMemoryMb(top.getApplicationContext());
        float cpuUsage = AppInfo2.getCpuUsagePercent();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("fps", data);
        map.put("screen_class", topClass);
        map.put("memory_usage", memoryUsage);
        map.put("cpu_usage", cpuUsage);

        com.goodow.realtime.channel.c.a.a().a("logReport/user_engagement", map);
        Logger.logDebug("BusRegistry", "CPU" + cpuUsage + "memoryUsage" + memoryUsage + "fps" + data);
    }
}
