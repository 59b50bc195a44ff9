package com.tencent.httpproxy;

import com.tencent.httpproxy.api.IDownloadManager;

/**
 * The offline download manager; offline downloads need the proxy's native library.
 */
public class DownloadStatusChecker implements IDownloadManager {
}
