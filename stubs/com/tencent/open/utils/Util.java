package com.tencent.open.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ connect SDK's helpers (not served): the JSON parsing its fetchers call.
 */
public final class Util {
    private Util() {
    }

    public static JSONObject parseJson(String text) throws JSONException {
        return new JSONObject(text);
    }
}
