/*
 * Starts a log upload by building the report parameters (receivers, report log ID and report type)
 * and passing them to Logger.report, together with a callback that later shows the result as a
 * toast.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import java.util.HashMap;
import java.util.Map;

import com.tencent.qqlivebroadcast.component.log.Logger;

final class UploadLogTask implements Runnable {

    final SettingActivity activity;

    UploadLogTask(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("receiver", "alice,bob,carol,dave,erin");
        map.put("reportLogID", "uploadurllog_33293292");
        map.put("reportType", "2");

        Logger.report(map, new UploadLogCallback(this));
    }

}
