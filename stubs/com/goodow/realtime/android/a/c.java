package com.goodow.realtime.android.a;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.goodow.realtime.android.ChannelInitProvider;

import java.util.Map;

/**
 * Stand-in for the goodow realtime view opener (not served), under the name the app calls:
 * c.a().a(uri) opens uri with ACTION_VIEW, and c.a().a(extras).a(uri) opens it with the entries
 * of the extras map as string extras.
 */
public final class c {
    private static final String TAG = "RealtimeViews";
    private static final c OPENER = new c(null);

    private final Object mExtras;

    private c(Object extras) {
        mExtras = extras;
    }

    public static c a() {
        return OPENER;
    }

    /** An opener that adds extras to the intent. */
    public c a(Object extras) {
        return new c(extras);
    }

    public void a(String uri) {
        Context context = ChannelInitProvider.context();
        if (context == null || uri == null) {
            Log.e(TAG, "can't open " + uri);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (mExtras instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) mExtras).entrySet()) {
                intent.putExtra(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no activity for " + uri);
        }
    }
}
