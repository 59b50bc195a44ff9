/*
 * Background thread that fetches policy configuration over HTTP GET with the given parameters,
 * parses the JSON response and hands it to the manager's applyPolicyConfig.
 */
package com.tencent.open.utils;

import android.os.Bundle;

import org.json.JSONObject;

class PolicyConfigFetcher extends Thread {
    PolicyConfigFetcher(PolicyConfigManager configManager, Bundle bundle) {
        super();
        manager = configManager;
        params = bundle;
    }
    
    final PolicyConfigManager manager;
    final Bundle params;
    
    @Override
    public void run() {
        try {
            JSONObject config = Util.parseJson(HttpUtils.openUrl(this.manager.context, "https://cgi.connect.qq.com/qqconnectopen/openapi/policy_conf", "GET", this.params).response);
            this.manager.applyPolicyConfig(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after success or failure alike, resetting the manager's fetchState to 0.
        this.manager.fetchState = 0;
    }
}
