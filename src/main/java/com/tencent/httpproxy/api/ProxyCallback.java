package com.tencent.httpproxy.api;

import com.tencent.httpproxy.apiinner.IPlayManager;

/**
 * Set by a host that brings its own play manager and log: FactoryManager falls back to its
 * manager, and ProxyLogger writes to it while the player's log is switched off.
 */
public interface ProxyCallback {
    IPlayManager getPlayManager();

    void log(String source, int line, int level, String tag, String message);
}
