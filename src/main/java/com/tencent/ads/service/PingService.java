/*
 * Delivers report events over HTTP on one background thread, one at a time in the order they are
 * queued. Until start runs, events collect in mWaiting. Start then queues the events persisted by
 * earlier failed runs, followed by the waiting ones. Each send builds a URL from the event's data
 * and either GETs it or POSTs the event's JSON. Only a 2xx reply counts as delivered. Failed
 * events are appended to one preference string and read back, then removed, on the next start.
 */
package com.tencent.ads.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the SDK's report events one after another on its own thread, once started. Events added
 * before start wait for it. A failed event is tried again up to MAX_REPEAT times in all; one that
 * still fails is kept in preferences and sent again at the next start.
 */
public class PingService {
    private static final String TAG = "PingService";
    private static final String PREFS = "ads.service.PingService";
    private static final String KEY_FAILED = "failed";
    /**
     * Joins persisted events into the single string under KEY_FAILED and splits them apart again.
     */
    private static final String EVENT_SEP = "tencent_ads_pingservice";
    /**
     * The number of sends an event gets: with a count of 0, three failures raise it to 1, 2 and
     * then 3, which stops the retries.
     */
    static final int MAX_REPEAT = 3;
    private static final int TIMEOUT = 10000;
    private static final PingService INSTANCE = new PingService();

    /**
     * Null until start. It doubles as the flag that decides whether addEvent queues or holds an
     * event.
     */
    private ExecutorService mExecutor;
    private final ArrayList<ReportEvent> mWaiting = new ArrayList<ReportEvent>();

    public static PingService getInstance() {
        return INSTANCE;
    }

    /**
     * Idempotent: once the executor exists, later calls return at once, so persisted failures are
     * recovered at most once per process.
     */
    public synchronized void start() {
        if (mExecutor != null) {
            return;
        }
        mExecutor = Executors.newSingleThreadExecutor();
        for (ReportEvent event : recoverFailed()) {
            submit(event);
        }
        for (ReportEvent event : mWaiting) {
            submit(event);
        }
        // Cleared under the same lock as addEvent, so no event lands in mWaiting after it has been
        // drained.
        mWaiting.clear();
    }

    public synchronized void addEvent(ReportEvent event) {
        // Null events and URLs without an http or https prefix are dropped silently, not queued.
        if (event == null || !Utils.isHttpUrl(event.getUrl())) {
            return;
        }
        if (mExecutor == null) {
            mWaiting.add(event);
        } else {
            submit(event);
        }
    }

    /**
     * Needs mExecutor set. Both callers hold the instance lock and have checked or created it
     * first.
     */
    private void submit(final ReportEvent event) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Retries run back to back with no delay between sends. Each success ends the task
                // without touching preferences.
                while (!send(event)) {
                    event.addRepeatCount();
                    if (event.getRepeatCount() >= MAX_REPEAT) {
                        saveFailed(event);
                        return;
                    }
                }
            }
        });
    }

    /** The event's URL with its data as query, the encrypted user data when asked. */
    static String buildUrl(ReportEvent event) {
        StringBuilder sb = new StringBuilder(event.getUrl());
        Map<String, String> data = event.getData();
        boolean hasQuery = event.getUrl().indexOf('?') >= 0;
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                sb.append(hasQuery ? '&' : '?');
                hasQuery = true;
                sb.append(entry.getKey()).append('=').append(encode(entry.getValue()));
            }
        }
        if (event.isNeedEncryptData()) {
            sb.append(hasQuery ? '&' : '?').append("data=").append(encode(Utils.getUserData(event.reqId)));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            // A null value becomes an empty parameter such as "k=" rather than the text "null".
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static boolean send(ReportEvent event) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(buildUrl(event)).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Without JSON no method is set, so the request stays a GET.
            if (!TextUtils.isEmpty(event.getJson())) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                OutputStream os = conn.getOutputStream();
                os.write(event.getJson().getBytes("UTF-8"));
                os.close();
            }
            int code = conn.getResponseCode();
            SLog.d(TAG, "ping " + event.getUrl() + " -> " + code);
            // Any code outside 200 to 299 counts as a failure and leads to a retry.
            return code >= 200 && code < 300;
        } catch (Throwable t) {
            SLog.d(TAG, "ping failed: " + event.getUrl());
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static SharedPreferences getPreferences() {
        // Null before Utils.initParams has stored a context. Then failures are not persisted and
        // there is nothing to recover.
        return Utils.CONTEXT == null ? null : Utils.CONTEXT.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Static synchronized, so the read-append-write of the stored string is not interleaved with
     * another save or a recover.
     */
    private static synchronized void saveFailed(ReportEvent event) {
        SharedPreferences sp = getPreferences();
        if (sp == null) {
            return;
        }
        String saved = sp.getString(KEY_FAILED, "");
        // The separator comes before each event, so the stored string starts with it and split
        // yields an empty first piece.
        sp.edit().putString(KEY_FAILED, saved + EVENT_SEP + event.persistence()).apply();
    }

    private static synchronized ArrayList<ReportEvent> recoverFailed() {
        ArrayList<ReportEvent> events = new ArrayList<ReportEvent>();
        SharedPreferences sp = getPreferences();
        if (sp == null) {
            return events;
        }
        for (String item : sp.getString(KEY_FAILED, "").split(EVENT_SEP)) {
            // Each piece, the empty one included, goes through ReportEvent.recovery. Only non-null
            // results are queued.
            ReportEvent event = ReportEvent.recovery(item);
            if (event != null) {
                // A recovered event gets a fresh round of tries.
                event.setRepeatCount(0);
                events.add(event);
            }
        }
        // Removed right away, so the events are not recovered twice. Any that fail again are
        // written back by saveFailed.
        sp.edit().remove(KEY_FAILED).apply();
        return events;
    }
}
