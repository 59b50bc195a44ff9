package com.tencent.open.utils;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the QQ connect SDK's policy settings (not served): keeps the last policy a
 * PolicyConfigFetcher applied. fetchState is 0 while no fetch runs.
 */
public class PolicyConfigManager {
    final Context context;
    volatile int fetchState;
    private JSONObject mConfig = new JSONObject();

    public PolicyConfigManager(Context context) {
        this.context = context;
    }

    synchronized void applyPolicyConfig(JSONObject config) {
        if (config != null) {
            mConfig = config;
        }
    }
}
