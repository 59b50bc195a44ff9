package com.tencent.ads.view;

/**
 * Stand-in for the GDT ad SDK (not served): it keeps no web cache, so there is none to clean up.
 */
final class GDTManager {
    private static final GDTManager INSTANCE = new GDTManager();

    static GDTManager getInstance() {
        return INSTANCE;
    }

    void cleanUpWebCache() {
    }
}
