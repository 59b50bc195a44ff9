package com.tencent.mid.api;

import android.content.Context;

/**
 * Stand-in for the MID device-id SDK (not served). The id comes from the SDK's server, which this
 * build can't reach, so the device has none: "0", the SDK's value for "no id yet".
 */
public final class MidService {
    private MidService() {
    }

    public static String getMid(Context context) {
        return "0";
    }
}
