/*
 * Receives the result of a server list request and, on success, installs the fetched addresses
 * into the manager and switches it to the fetched-list state.
 */
package com.tencent.qqlivebroadcast.component.protocol;

import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;

class ServerListLoadListener implements LoadFinishListener {

    final NACManager manager;

    ServerListLoadListener(NACManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLoadFinish(BaseDataModel dataLoader, int errorCode, boolean isFirstPage, boolean isAll) {
        if(errorCode == 0) {
            synchronized (NACManager.class) {
                // A failed load or an empty list changes nothing, so the manager keeps its current
                // state, possibly the fixed IP.
                if(!CommonUtils.isCollectionEmpty(manager.serverListLoader.getServerList())) {
                    manager.rcServerList.setServers(manager.serverListLoader.getServerList());
                    manager.state = NACState.rcServer;
                    manager.stateChangeTime = System.currentTimeMillis();
                    Logger.logInfo("NACManager", "RCServer List updated");
                }
            }
        }
    }
}
