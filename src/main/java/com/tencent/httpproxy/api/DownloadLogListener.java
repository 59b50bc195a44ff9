package com.tencent.httpproxy.api;

/**
 * Marks the receiver of the download proxy's log; the proxy logs through the player's log.
 */
public interface DownloadLogListener {
}
