package com.tencent.httpproxy.api;

/**
 * The proxy's offline download manager, handed out by FactoryManager.
 */
public interface IDownloadManager {
}
