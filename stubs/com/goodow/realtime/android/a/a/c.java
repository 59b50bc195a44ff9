package com.goodow.realtime.android.a.a;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the goodow realtime JSON reader (not served), under the name the app calls; Gson
 * does the parsing.
 */
public final class c {
    private c() {
    }

    /** Parses a JSON object into a map; numbers come back as Double. */
    public static Map<String, Object> a(String json) throws IOException {
        try {
            return new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (JsonParseException e) {
            throw new IOException(e);
        }
    }
}
