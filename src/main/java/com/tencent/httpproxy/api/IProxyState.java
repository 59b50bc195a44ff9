package com.tencent.httpproxy.api;

/**
 * The state the download proxy reports for a play.
 */
public interface IProxyState {
    int getState();
}
