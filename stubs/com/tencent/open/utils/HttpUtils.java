package com.tencent.open.utils;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

/**
 * Stand-in for the QQ connect SDK's HTTP client (not served). The QQ connect servers can't be
 * reached from this build, so every request fails with an IOException, which its callers catch.
 */
public final class HttpUtils {
    private HttpUtils() {
    }

    public static Statistic openUrl(Context context, String url, String method, Bundle params) throws IOException {
        throw new IOException("QQ connect server not available: " + url);
    }

    /** A request's answer. */
    public static final class Statistic {
        public String response;
    }
}
