/*
 * Saves the given session key through AppConfig.saveQqNumber, builds a QqReportEvent, and sends
 * its JSON through StatManager.sendEvent as a non-immediate event. It does nothing until
 * StatManager's enabled flag is set, which InitTask does after a successful init. Any error is
 * logged and reported under code 8001 instead of being thrown.
 */
package com.tencent.odk.client.service.dispatch;

import com.tencent.odk.client.error.ErrorReporter;
import com.tencent.odk.client.repository.AppConfig;
import com.tencent.odk.client.service.event.QqReportEvent;
import com.tencent.odk.client.utils.Logger;

/**
 * qq上报任务
 */
class ReportQQTask implements Runnable {

    final StatManager owner;
    final String sessionKey;

    ReportQQTask(StatManager owner, String sessionKey) {
        this.owner = owner;
        this.sessionKey = sessionKey;
    }

    @Override
    public void run() {
        if (!owner.enabled.get()) {
            return;
        }
        try {

            AppConfig.saveQqNumber(sessionKey);
            String content = new QqReportEvent(StatManager.appContext).toJson();
            owner.sendEvent(content,false);

        } catch (Throwable e) {
            Logger.error("reportQQ", e);
            ErrorReporter.getInstance(StatManager.appContext).report(e, 8001, "reportQQ " + e.toString());
        }

    }

}
