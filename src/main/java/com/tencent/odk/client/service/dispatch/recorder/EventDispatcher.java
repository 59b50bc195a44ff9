package com.tencent.odk.client.service.dispatch.recorder;

import android.content.Context;

import com.tencent.odk.client.service.dispatch.StatManager;
import com.tencent.odk.client.store.ReportScheduler;
import com.tencent.odk.client.utils.Logger;
import com.tencent.odk.client.utils.WorkerHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns sessions and page visits into events: a page's event carries how long it was shown.
 * Called on StatManager's worker thread, the handler given, only.
 */
public class EventDispatcher {
    private final Context context;
    private final Map<String, Long> pageStarts = new HashMap<String, Long>();

    public EventDispatcher(Context context, WorkerHandler handler) {
        this.context = context;
    }

    public void init() {
        pageStarts.clear();
    }

    /**
     * A session starting (end false) or ending at the given time.
     */
    public void record(boolean end, long timestamp) {
        try {
            JSONObject json = new JSONObject();
            json.put("et", "session");
            json.put("end", end);
            json.put("ts", timestamp / 1000);
            StatManager.getInstance(context).sendEvent(json.toString(), false);
        } catch (JSONException e) {
            Logger.error("record session", e);
        }
    }

    public long getRecordCount() {
        return ReportScheduler.getInstance(context).getPendingCount();
    }

    public void onResume(String page, long timestamp) {
        pageStarts.put(page, timestamp);
    }

    public void onPause(String page, long timestamp) {
        sendPage(page, timestamp, null);
    }

    public void beginPage(String page, long timestamp, Map params) {
        pageStarts.put(page, timestamp);
    }

    public void endPage(String page, long timestamp, Map params) {
        sendPage(page, timestamp, params);
    }

    /**
     * A page that never began is ignored; the duration is at least one second.
     */
    private void sendPage(String page, long timestamp, Map params) {
        Long start = pageStarts.remove(page);
        if (start == null) {
            Logger.warn("page " + page + " ended without a begin");
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("et", "page");
            json.put("pi", page);
            json.put("du", Math.max(1, (timestamp - start) / 1000));
            if (params != null) {
                json.put("kv", new JSONObject(params));
            }
            StatManager.getInstance(context).sendEvent(json.toString(), false);
        } catch (JSONException e) {
            Logger.error("record page", e);
        }
    }
}
