/*
 * Keeps none of the SDK's caching or batching: each call is posted at once, so commitEvents and
 * both testSpeed overloads do nothing, and the Context is ignored except to name the page in
 * onResume and onPause.
 */
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the MTA statistics SDK (not served). Each report is posted as one JSON object
 * (its type "et", its time "ts", its page or event id "name", and its arguments "args" or
 * properties "kv") to the report URL that StatConfig holds, one at a time in the order made, from
 * a thread of its own. A report that can't be sent is logged and dropped.
 */
public final class StatService {
    private static final String TAG = "StatService";
    private static final ExecutorService sSender = Executors.newSingleThreadExecutor();

    private StatService() {
    }

    public static void onResume(Context context) {
        send("resume", context.getClass().getName(), null, null);
    }

    public static void onPause(Context context) {
        send("pause", context.getClass().getName(), null, null);
    }

    public static void trackCustomEvent(Context context, String eventId, String... args) {
        send("event", eventId, "args", args);
    }

    public static void trackCustomBeginEvent(Context context, String eventId, String... args) {
        send("begin", eventId, "args", args);
    }

    public static void trackCustomEndEvent(Context context, String eventId, String... args) {
        send("end", eventId, "args", args);
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        send("event", eventId, "kv", properties);
    }

    public static void trackCustomBeginKVEvent(Context context, String eventId, Properties properties) {
        send("begin", eventId, "kv", properties);
    }

    public static void trackCustomEndKVEvent(Context context, String eventId, Properties properties) {
        send("end", eventId, "kv", properties);
    }

    public static void startNewSession(Context context) {
        send("session", null, null, null);
    }

    public static void reportError(Context context, String error) {
        send("error", error, null, null);
    }

    public static void reportException(Context context, Throwable error) {
        send("error", String.valueOf(error), "stack", Log.getStackTraceString(error));
    }

    public static void reportQQ(Context context, String qq) {
        send("qq", qq, null, null);
    }

    public static void reportAppMonitorStat(Context context, Object monitor) {
        send("monitor", String.valueOf(monitor), null, null);
    }

    /** Reports are sent as they are made, so none wait to be committed. */
    public static void commitEvents(Context context, int maxNumber) {
    }

    public static void testSpeed(Context context) {
    }

    public static void testSpeed(Context context, Map<String, Integer> domains) {
    }

    private static void send(String type, String name, String key, Object value) {
        final String url = StatConfig.sReportUrl;
        final JSONObject report = new JSONObject();
        try {
            report.put("et", type).put("ts", System.currentTimeMillis()).put("name", name);
            if (value instanceof String[]) {
                report.put(key, new JSONArray(Arrays.asList((String[]) value)));
            } else if (value instanceof Map) {
                report.put(key, new JSONObject((Map) value));
            } else if (value != null) {
                report.put(key, value);
            }
        } catch (JSONException e) {
            Log.w(TAG, "report " + type + " of " + name + " dropped", e);
            return;
        }
        sSender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    OutputStream out = connection.getOutputStream();
                    out.write(report.toString().getBytes("UTF-8"));
                    out.close();
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (IOException e) {
                    Log.w(TAG, "report to " + url + " not sent: " + e);
                }
            }
        });
    }
}
