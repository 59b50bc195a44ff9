/*
 * Holds the server's event settings in memory and in a private preferences file, so a restart
 * reloads the last ones. init runs from getSamplingRules and saveMd5, opens the file once and
 * applies the stored JSON. saveMd5 applies a reply and persists it only when its md5 differs from
 * the stored one. Callers get their report strategy from OdkConfig, while the server's own
 * strategy is only kept for getServerStrategy.
 */
package com.tencent.odk.client.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.odk.OdkConfig;
import com.tencent.odk.client.repository.vo.EventHandleType;
import com.tencent.odk.client.repository.vo.EventSamplingRule;
import com.tencent.odk.client.repository.vo.ReportStrategy;
import com.tencent.odk.client.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The event settings the server sends with a reply ("md5" marks a new version): the report
 * strategy ("rs") and the sampling rules ("sr": [{"ei", "p"} or {"ei", "f", "s"}]). Kept in
 * preferences, so a restart uses the last ones.
 */
public class EventConfigStore {
    /**
     * getMaxEventSize and getMaxEventBytes both return this 16384-byte limit.
     */
    private static final int MAX_EVENT_BYTES = 16 * 1024;
    private static SharedPreferences prefs;
    /**
     * apply swaps in a whole new map rather than editing this one, so a reader never sees a
     * half-built map.
     */
    private static volatile Map<String, EventSamplingRule> rules = new HashMap<String, EventSamplingRule>();
    private static volatile ReportStrategy serverStrategy = null;

    public static synchronized void init(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences("odk_event_config", Context.MODE_PRIVATE);
            String stored = prefs.getString("config", "");
            // An empty string means no reply has been saved yet, so the in-memory defaults stay.
            if (stored.length() > 0) {
                try {
                    apply(new JSONObject(stored));
                } catch (Throwable e) {
                    Logger.error("load event config", e);
                }
            }
        }
    }

    public static Map getSamplingRules(Context context) {
        init(context);
        return rules;
    }

    public static ReportStrategy getReportStrategy(Context context) {
        return OdkConfig.getReportStrategy(context);
    }

    public static ReportStrategy getServerStrategy(Context context) {
        return serverStrategy;
    }

    public static int getMaxEventSize() {
        return MAX_EVENT_BYTES;
    }

    public static int getMaxEventBytes() {
        return MAX_EVENT_BYTES;
    }

    /**
     * Takes the settings of a reply whose md5 differs from the stored one.
     */
    public static synchronized void saveMd5(Context context, JSONObject response, long timestamp) {
        init(context);
        String md5 = response.optString("md5");
        // A missing md5 reads as an empty string, so such a reply is skipped only while no md5 is
        // stored.
        if (md5.equals(prefs.getString("md5", ""))) {
            return;
        }
        try {
            // apply runs before the write, so a reply that fails to parse is neither stored nor
            // marked as seen, though an "rs" parsed before the failure has already taken effect.
            apply(response);
            prefs.edit().putString("md5", md5).putString("config", response.toString())
                    .putLong("config_ts", timestamp).commit();
        } catch (Throwable e) {
            Logger.error("save event config", e);
        }
    }

    private static void apply(JSONObject config) throws Exception {
        if (config.has("rs")) {
            serverStrategy = ReportStrategy.fromValue(config.getInt("rs"));
        }
        JSONArray list = config.optJSONArray("sr");
        if (list != null) {
            Map<String, EventSamplingRule> parsed = new HashMap<String, EventSamplingRule>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject rule = list.getJSONObject(i);
                // A rule with p keeps that percentage. Any other rule is a field rule with percent
                // 100, f and s. A missing ei, f or s throws and drops the whole list.
                if (rule.has("p")) {
                    parsed.put(rule.getString("ei"), new EventSamplingRule(EventHandleType.PERCENT, rule.getInt("p"), null, null));
                } else {
                    parsed.put(rule.getString("ei"), new EventSamplingRule(EventHandleType.FIELD, 100, rule.getString("f"), rule.getString("s")));
                }
            }
            rules = parsed;
        }
    }
}
