/*
 * Holds an ordered list of server addresses and a cursor into it; setServers replaces the list and
 * rewinds the cursor to the first entry.
 */
package com.tencent.qqlivebroadcast.component.protocol;

import com.tencent.common.net.ServerAddress;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.util.ArrayList;

public class ServerList {
    private volatile int index = 0;
    private ArrayList<ServerAddress> servers = new ArrayList<ServerAddress>();

    public ServerList() {

    }

    private void resetIndex()
    {
        index = 0;
    }

    /**
     * Returns null for an empty list; a cursor past the end is reset to 0 but this call still
     * returns null, so the next call yields the first server.
     */
    public ServerAddress getCurrent() {
        if (servers == null || servers.size() <= 0) {
            return null;
        }

        if (index >= servers.size()) {
            index = 0;
            return null;
        }

        return servers.get(index);
    }

    public void setServers(ArrayList<ServerAddress> list) {
        servers.clear();
        if (!CommonUtils.isCollectionEmpty(list)) {
            servers.addAll(list);
        }
        resetIndex();
    }
}
