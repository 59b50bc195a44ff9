/*
 * Reacts to any received intent by re-reading the network state through
 * NetworkMonitor.updateNetworkState. NetworkMonitor registers it for connectivity broadcasts below
 * API 23.
 */
package com.tencent.odk.client.service.dispatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络变化广播接收器
 */
class NetworkChangeReceiver extends BroadcastReceiver {

    final NetworkMonitor monitor;

    NetworkChangeReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        monitor.updateNetworkState(context);
    }


}
