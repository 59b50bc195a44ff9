/*
 * Network callback used on API 23 and above. A network becoming available and a network being lost
 * both just run NetworkMonitor.updateNetworkState on the monitor's stored context, which works out
 * the actual type.
 */
package com.tencent.odk.client.service.dispatch;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * 网络状态回调接口
 */
class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    final NetworkMonitor monitor;


    NetworkStateCallback(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onAvailable(Network network) {
        monitor.updateNetworkState(monitor.context);
    }

    @Override
    public void onLost(Network network) {
        monitor.updateNetworkState(monitor.context);
    }

}
