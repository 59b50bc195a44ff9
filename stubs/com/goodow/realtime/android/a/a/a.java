package com.goodow.realtime.android.a.a;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Stand-in for the goodow realtime JSON mapper (not served), under the name the app calls; Gson
 * fills an object of the given class from the map's entries, by field name.
 */
public final class a {
    private a() {
    }

    public static <T> T a(Map<?, ?> values, Class<T> type) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(values), type);
    }
}
