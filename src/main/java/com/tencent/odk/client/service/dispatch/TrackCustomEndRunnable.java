/*
 * Builds an EventPayload from the event name, arguments and properties. Its JSON is sent as a
 * non-immediate event only when StatManager is enabled and canReportEvent accepts it. An event
 * whose JSON exceeds EventConfigStore.getMaxEventBytes is dropped, and its length is reported
 * under code 3001.
 */
package com.tencent.odk.client.service.dispatch;

import com.tencent.odk.client.error.ErrorReporter;
import com.tencent.odk.client.repository.EventConfigStore;
import com.tencent.odk.client.service.event.EventPayload;
import com.tencent.odk.client.utils.Logger;

import java.util.Properties;

/**
 * 事件结束上报任务
 */
class TrackCustomEndRunnable implements Runnable {

    final StatManager owner;
    final String eventName;
    final String[] args;
    final Properties properties;

    TrackCustomEndRunnable(StatManager owner, String eventName, String[] args, Properties properties) {
        this.owner = owner;
        this.eventName = eventName;
        this.args = args;
        this.properties = properties;
    }

    @Override
    public void run() {
        if (!owner.enabled.get()) {
            return;
        }
        try {
            final EventPayload event = new EventPayload(StatManager.appContext, eventName, args, properties);
            // A payload rejected by canReportEvent is skipped without any log or report.
            if (owner.canReportEvent(eventName, event)) {
                final String content = event.toJson();
                // The size is counted in bytes of the platform's default charset, not in
                // characters, so multibyte text reaches the limit sooner.
                final byte[] b = content.getBytes();
                // The comparison is strict, so an event exactly at the limit is still sent.
                if (b.length > EventConfigStore.getMaxEventBytes()) {
                    Logger.warn("trackCustomEndEvent " + eventName + " too long can not report");
                    ErrorReporter.getInstance(StatManager.appContext).report(null, 3001, "trackCustomEndEvent " +
                            eventName + " too long , length = " + b.length);
                } else {
                    owner.sendEvent(content,false);
                }
            }
        } catch (Throwable e) {
            Logger.error(e.getMessage(), e);
            // Errors from building, checking or sending are reported under code 8001, with the
            // event name in the message.
            ErrorReporter.getInstance(StatManager.appContext).report(e, 8001, "trackCustomEndEvent " + eventName + " " + e.toString());
        }
    }
}
