/*
 * Wraps the ODK statistics SDK as an EventReporter: the constructor configures the SDK once. Each
 * of the three report methods then calls StatManager.trackCustomEndEvent, passing a Properties
 * map, a values array, or neither, with null for the unused argument.
 */
package com.tencent.qqlivebroadcast.component.reporter.odk;

import android.content.Context;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.odk.OdkConfig;
import com.tencent.odk.client.repository.AppConfig;
import com.tencent.odk.client.service.dispatch.StatManager;
import com.tencent.qqlivebroadcast.component.reporter.EventReporter;
import com.tencent.qqlivebroadcast.config.ChannelConfig;

import java.util.Properties;

/**
 * 数据网络上报驱动，封装了ODK上报的细节
 */
public class OdkReporter implements EventReporter {

    public OdkReporter(Context context) {
        initOdk(context);
    }

    private void initOdk(Context context) {
        OdkConfig.setDebugEnable(false);
        // The report server is a setting; unset, the SDK's own URL stays.
        OdkConfig.setReportUrl(PreferenceUtil.getString("odkReportUrl", null));
        AppConfig.setAppKey(context, "YOUR_ODK_APP_KEY");
        AppConfig.setChannel(context, "" + ChannelConfig.getInstance().getChannelId());
        // The returned instance is discarded; the call comes after the app key and channel are
        // set.
        StatManager.getInstance(context);
        OdkConfig.setAutoExceptionCaught(true);
    }

    @Override
    public void report(Context context, String eventId, Properties extras) {
        StatManager.getInstance(context).trackCustomEndEvent(context, eventId, null, extras);
    }

    /**
     * ReportManager.reportOmgidError passes one string here, which arrives as a one-element values
     * array.
     */
    public void reportWithValues(Context context, String eventId, String... values) {
        StatManager.getInstance(context).trackCustomEndEvent(context, eventId, values, null);
    }

    public void reportSimple(Context context, String eventId) {
        StatManager.getInstance(context).trackCustomEndEvent(context, eventId, null, null);
    }
}
