package com.goodow.realtime.android;

import android.content.Context;

/**
 * Stand-in for the goodow realtime Android start-up (not served): keeps the application the
 * channel's view opener starts activities from.
 */
public final class ChannelInitProvider {
    private static Context sContext;

    private ChannelInitProvider() {
    }

    /** Registers the application; called from its constructor, before it has a base context. */
    public static void a(Context application) {
        sContext = application;
    }

    public static Context context() {
        Context context = sContext;
        Context base = context != null ? context.getApplicationContext() : null;
        return base != null ? base : context;
    }
}
