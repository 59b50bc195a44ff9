package com.tencent.omgid.event;

/**
 * Told whether a fetch from the server succeeded.
 */
public interface ResultCallback {
    void onResult(boolean success);
}
