package com.tencent.httpproxy;

import com.tencent.httpproxy.api.IComponentManager;

/**
 * The proxy's component registry.
 */
public class HttpProxyComponent implements IComponentManager {
}
