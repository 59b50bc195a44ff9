package com.tencent.qqlivebroadcast.component.reporter.odk;

import android.content.Context;

import com.tencent.odk.b;
import com.tencent.odk.c;
import com.tencent.qqlivebroadcast.component.reporter.EventReporter;
import com.tencent.qqlivebroadcast.config.ChannelConfig;

import java.util.Properties;

/**
 * 数据网络上报驱动，封装了ODK上报的细节
 */
public class OdkReporter implements EventReporter {

    /**
     * Each new instance runs the ODK setup in initOdk.
     */
    public OdkReporter(Context context) {
        initOdk(context);
    }

    private void initOdk(Context context) {
        b.b(false);
        // The channel id is concatenated with "" so that a string is passed.
        c.a(context, "YOUR_ODK_APP_KEY", "" + ChannelConfig.getInstance().getChannelId());
        b.a(true);
    }

    @Override
    public void report(Context context, String eventId, Properties extras) {
        // The extras are forwarded unchanged. Common info is added by ReportManager before this
        // call.
        c.a(context, eventId, extras);
    }

    public void reportWithValues(Context context, String eventId, String... values) {
        c.a(context, eventId, values);
    }

    public void reportSimple(Context context, String eventId) {
        c.b(context, eventId);
    }
}
