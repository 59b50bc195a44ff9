/*
 * Static, stateless helpers that each send one playback-related analytics event. Every method
 * wraps its arguments in a matching ReportBean subclass, turns it into JSON with toJson, and sends
 * it through ReportManager.reportJsonEvent under a fixed event name.
 */
package com.tencent.qqlivebroadcast.business.remind.reporter;

import com.tencent.qqlivebroadcast.business.remind.reporter.bean.RemindDefinitionReportObj;
import com.tencent.qqlivebroadcast.business.remind.reporter.bean.RemindPlayReportObj;
import com.tencent.qqlivebroadcast.business.remind.reporter.bean.RemindSeekReportObj;
import com.tencent.qqlivebroadcast.business.remind.reporter.bean.RemindVolSetReportObj;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportManager;

public class RemindReporter {

    /**
     * seekPos is passed through unchanged. Its unit is whatever the caller supplies.
     */
    public static void reportSeek(String vid, long seekPos) {
        ReportManager.reportJsonEvent("event_remind_seek", new RemindSeekReportObj(vid, seekPos).toJson());
    }

    /**
     * cid goes into the bean along with vid and time. The bean has no getter for it.
     */
    public static void reportPlay(String vid, long time, String cid) {
        ReportManager.reportJsonEvent("event_remind_play", new RemindPlayReportObj(vid, time, cid).toJson());
    }

    public static void reportVolumeSet(String vid, int volume) {
        ReportManager.reportJsonEvent("event_remind_vol_set", new RemindVolSetReportObj(vid, volume).toJson());
    }

    /**
     * definition is sent as given, null included. Only RemindHelper.setDefinition filters out
     * null.
     */
    public static void reportDefinitionSet(String vid, String definition) {
        ReportManager.reportJsonEvent("event_remind_definition_set", new RemindDefinitionReportObj(vid, definition).toJson());
    }
}
