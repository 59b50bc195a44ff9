/*
 * Builds a qq event: the shared header plus the QQ number AppConfig holds when toJson runs, not
 * when the object is built.
 */
package com.tencent.odk.client.service.event;

import android.content.Context;

import com.tencent.odk.client.repository.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ties the QQ number last saved to this device.
 */
public class QqReportEvent {
    private final Context context;

    public QqReportEvent(Context context) {
        this.context = context;
    }

    public String toJson() throws JSONException {
        JSONObject json = EventPayload.header(context, "qq");
        json.put("qq", AppConfig.getQqNumber());
        return json.toString();
    }
}
