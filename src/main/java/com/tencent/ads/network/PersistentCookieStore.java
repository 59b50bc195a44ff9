/*
 * Wraps a JDK in-memory CookieStore, passing every CookieStore operation straight to it, and adds
 * persistence through SharedPreferences. The constructor reloads cookies saved as a JSON array,
 * and persistentCookies must be called to save the current set, because add and remove change only
 * memory. Both loading and saving do nothing while Utils.CONTEXT is null.
 */
package com.tencent.ads.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.ads.utility.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * The ad SDK's cookies: kept in memory, written to preferences by persistentCookies and read back
 * when the store is made. Expired cookies are not written.
 */
public class PersistentCookieStore implements CookieStore {
    private static final String PREFS = "com.tencent.ads.cookies";
    private static final String KEY = "cookies";

    /**
     * The backing store comes from a fresh CookieManager, so each instance holds its own cookies
     * apart from what it reloads from preferences.
     */
    private final CookieStore mStore = new CookieManager().getCookieStore();

    public PersistentCookieStore() {
        SharedPreferences sp = getPreferences();
        if (sp == null) {
            return;
        }
        try {
            // A missing key reads as "[]", so a first run loads nothing.
            JSONArray array = new JSONArray(sp.getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                HttpCookie cookie = new HttpCookie(json.getString("name"), json.getString("value"));
                cookie.setDomain(json.optString("domain", null));
                cookie.setPath(json.optString("path", null));
                // A missing maxAge gives -1, which HttpCookie never counts as expired.
                cookie.setMaxAge(json.optLong("maxAge", -1));
                // Entries without a uri are stored under a null URI.
                URI uri = json.has("uri") ? new URI(json.getString("uri")) : null;
                mStore.add(uri, cookie);
            }
        } catch (Exception e) {
            // One malformed entry drops the whole saved list, though cookies read before it stay
            // in memory.
            sp.edit().remove(KEY).apply();
        }
    }

    private static SharedPreferences getPreferences() {
        return Utils.CONTEXT == null ? null : Utils.CONTEXT.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Writes the live cookies to preferences. */
    public void persistentCookies() {
        SharedPreferences sp = getPreferences();
        if (sp == null) {
            return;
        }
        JSONArray array = new JSONArray();
        try {
            // A cookie found under several URIs is written once for each of them.
            for (URI uri : mStore.getURIs()) {
                for (HttpCookie cookie : mStore.get(uri)) {
                    if (cookie.hasExpired()) {
                        continue;
                    }
                    JSONObject json = new JSONObject();
                    json.put("uri", uri.toString());
                    json.put("name", cookie.getName());
                    json.put("value", cookie.getValue());
                    json.put("domain", cookie.getDomain());
                    json.put("path", cookie.getPath());
                    // The stored maxAge is the value first set, so a reloaded cookie counts its
                    // age again from load time.
                    json.put("maxAge", cookie.getMaxAge());
                    array.put(json);
                }
            }
        } catch (Exception e) {
            // On a JSON error nothing is written, and the earlier saved list stays.
            return;
        }
        // apply replaces the whole saved list and writes it to disk asynchronously.
        sp.edit().putString(KEY, array.toString()).apply();
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        mStore.add(uri, cookie);
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return mStore.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return mStore.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return mStore.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        return mStore.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        return mStore.removeAll();
    }
}
