package com.tencent.httpproxy.api;

/**
 * The proxy's component registry, handed out by FactoryManager.
 */
public interface IComponentManager {
}
