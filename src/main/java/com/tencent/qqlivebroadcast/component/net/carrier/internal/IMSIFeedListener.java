/*
 * Callback with a single method that receives a service and a refreshed flag.
 */
package com.tencent.qqlivebroadcast.component.net.carrier.internal;

public interface IMSIFeedListener {
    void onResult(ServiceInterface serv, boolean refreshed);
}
