package com.tencent.httpproxy;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;

/**
 * The proxy's switches, read from the player's config.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** Whether plays go through the proxy. */
    public boolean isAutoPlay() {
        return MediaPlayerConfig.PlayerConfig.use_proxy;
    }

    public int getMaxRetry() {
        return MediaPlayerConfig.PlayerConfig.use_proxy_max_retry;
    }

    /** Failed proxy plays are counted against the maximum only when one is set. */
    public boolean isTestMode() {
        return getMaxRetry() > 0;
    }
}
