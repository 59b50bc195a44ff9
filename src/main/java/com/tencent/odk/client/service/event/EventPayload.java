/*
 * Builds the JSON text of a custom event, and through header supplies the fields that error and QQ
 * events also start with. toJson adds the event id, then the args in order as an array and the
 * properties as a string map, each only when given.
 */
package com.tencent.odk.client.service.event;

import android.content.Context;

import com.tencent.odk.client.repository.AppConfig;
import com.tencent.odk.client.service.dispatch.StatManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.Properties;

/**
 * A custom event: its id, the values given as args ("ar") and the properties given ("kv").
 */
public class EventPayload {
    private final Context context;
    private final String eventName;
    private final String[] args;
    private final Properties properties;

    public EventPayload(Context context, String eventName, String[] args, Properties properties) {
        this.context = context;
        this.eventName = eventName;
        this.args = args;
        this.properties = properties;
    }

    public String toJson() throws JSONException {
        JSONObject json = header(context, "custom");
        json.put("ei", eventName);
        // A null args leaves ar out entirely, while an empty array writes [].
        if (args != null) {
            JSONArray values = new JSONArray();
            for (String arg : args) {
                values.put(arg);
            }
            json.put("ar", values);
        }
        if (properties != null) {
            JSONObject kv = new JSONObject();
            for (Map.Entry<Object, Object> entry : properties.entrySet()) {
                // Keys and values both go through String.valueOf, so a property value of 5 is sent
                // as "5".
                kv.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
            json.put("kv", kv);
        }
        return json.toString();
    }

    /**
     * What every event carries: app key, channel, user and device ids, kind and time in seconds
     * corrected to the server's clock.
     */
    static JSONObject header(Context context, String type) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("ky", AppConfig.getAppKey(context));
        json.put("ch", AppConfig.getChannel(context));
        json.put("ui", AppConfig.getUserId(context));
        json.put("mid", StatManager.getInstance(context).getDeviceId());
        json.put("et", type);
        // Local seconds plus AppConfig's offset. For example, 5500 ms with an offset of 30 gives 5
        // + 30 = 35, because the integer division drops the leftover milliseconds.
        json.put("ts", System.currentTimeMillis() / 1000 + AppConfig.getTimeDiff());
        return json;
    }
}
