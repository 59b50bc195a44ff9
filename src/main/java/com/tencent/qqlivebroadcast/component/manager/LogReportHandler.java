/*
 * Turns a channel message into a custom stat event. Common report fields are filled first, the
 * payload's entries are added when the payload is a Map, and the event id is cut from message.d().
 */
package com.tencent.qqlivebroadcast.component.manager;

import com.goodow.realtime.channel.ChannelHandler;
import com.goodow.realtime.channel.ChannelMessage;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.reporter.utils.DataReporterUtils;

import java.util.Map;
import java.util.Properties;

class LogReportHandler implements ChannelHandler<ChannelMessage> {
    final AnalyticsManager manager;

    LogReportHandler(AnalyticsManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleChannelMessage(ChannelMessage message) {
        Properties properties = new Properties();
        DataReporterUtils.fillCommonInfo(properties);
        if (message.a() instanceof Map) {
            Map<String, String> map = (Map<String, String>) message.a();
            // Payload entries go in after the common fields, so a payload key replaces a common
            // field of the same name.
            properties.putAll(map);
        }
        // Takes the text after the first slash, so logReport/user_engagement gives
        // user_engagement. With no slash, indexOf returns -1 and the whole string is used.
        String eventId = message.d().substring(message.d().indexOf('/') + 1);
        com.tencent.odk.client.service.dispatch.StatManager.getInstance(BroadcastApplication.getAppContext()).trackCustomEndEvent(BroadcastApplication.getAppContext(), eventId, null, properties);
    }
}
