/*
 * Empty marker interface that declares no methods or constants.
 */
package com.tencent.httpproxy.apiinner;

public abstract interface ProxyMarker
{
}
