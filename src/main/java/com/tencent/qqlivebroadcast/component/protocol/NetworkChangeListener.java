/*
 * Refreshes the manager's server list whenever a network connects or the active network changes; a
 * disconnect does nothing, so the current state and list are kept.
 */
package com.tencent.qqlivebroadcast.component.protocol;

import com.tencent.qqlivebroadcast.net.net.APN;
import com.tencent.qqlivebroadcast.net.net.ApnListener;

class NetworkChangeListener implements ApnListener {

    final NACManager manager;

    NetworkChangeListener(NACManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnected2(APN connectedApn) {
        manager.requestServerList();
    }

    @Override
    public void onDisconnected2(APN disconnectedApn) {
    }

    @Override
    public void onChanged(APN oldApn, APN newApn) {
        manager.requestServerList();
    }
}
