package com.tencent.qqlive.mediaplayer.playernative;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.util2.Logger;

/**
 * The self-developed player's native core. Its library does not ship with this app, so no
 * instance is given and the strategy falls back to the system player.
 */
public class PlayerNative {
    private static final String LIBRARY = "TxCodec";
    private static PlayerNative sInstance;
    private static boolean sLoadTried = false;
    private static boolean sLoaded = false;

    private PlayerNative() {
    }

    private static synchronized boolean load() {
        if (!sLoadTried) {
            sLoadTried = true;
            try {
                System.loadLibrary(LIBRARY);
                sLoaded = true;
            } catch (Throwable t) {
                Logger.log("PlayerNative.java", 0, 20, "MediaPlayerMgr", "native player not loaded: " + t.toString());
            }
        }
        return sLoaded;
    }

    /** The native player, or null when its library cannot be loaded. */
    public static synchronized PlayerNative GetPlayerInstance(Context context) {
        if (sInstance == null && load()) {
            sInstance = new PlayerNative();
        }
        return sInstance;
    }

    public static boolean isCanTryHwDec() {
        return load() && native_isCanTryHwDec();
    }

    private static native boolean native_isCanTryHwDec();
}
