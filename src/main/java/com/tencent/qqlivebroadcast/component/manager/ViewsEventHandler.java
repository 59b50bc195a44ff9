/*
 * Handles the messages that AnalyticsManager registered for views2/#. A string payload is handed
 * on by itself; otherwise a uri is chosen and passed on together with the payload.
 */
package com.tencent.qqlivebroadcast.component.manager;

import com.goodow.realtime.channel.ChannelHandler;
import com.goodow.realtime.channel.ChannelMessage;

import java.util.Map;

class ViewsEventHandler implements ChannelHandler<ChannelMessage> {
    final AnalyticsManager manager;

    ViewsEventHandler(AnalyticsManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleChannelMessage(ChannelMessage message) {
        String uri = "";
        // Only the exact value views takes this branch. A non-String payload must then be a Map of
        // strings, whose url entry becomes the uri.
        if (message.d().equals("views")) {
            if (message.a() instanceof String) {
                com.goodow.realtime.android.a.c.a().a((String) message.a());
                return;
            }
            Map<String, String> map = (Map<String, String>) message.a();
            uri = map.get("url");
        } else {
            uri = "test://" + message.d();
        }
        com.goodow.realtime.android.a.c.a().a(message.a()).a(uri);
    }
}
