package com.tencent.ads.mma.api;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the bundled third-party measurement (MMA) client: it keeps the config it is given,
 * and report URLs pass through it unchanged, as no measurement service can be had here.
 */
public class Countly {
    private static final Countly INSTANCE = new Countly();

    private Context context;
    private String config;

    public static Countly sharedInstance() {
        return INSTANCE;
    }

    public void init(Context context, String config) {
        this.context = context;
        this.config = config;
    }

    public boolean isInitialized() {
        return context != null && !TextUtils.isEmpty(config);
    }

    public String getReportUrl(String url) {
        return url;
    }
}
