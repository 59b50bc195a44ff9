package com.tencent.map.geolocation;

/**
 * Stand-in for the Tencent location SDK (not served): how a fix is asked for. The stand-in always
 * waits for a fresh fix and gives nation and city at every level, so both settings change nothing.
 */
public final class TencentLocationRequest {
    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setAllowCache(boolean allowCache) {
        return this;
    }

    public TencentLocationRequest setRequestLevel(int level) {
        return this;
    }

    /** Milliseconds between fixes. */
    public long getInterval() {
        return 10000L;
    }
}
