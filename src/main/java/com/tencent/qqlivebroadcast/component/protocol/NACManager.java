/*
 * Chooses which server address requests go to, moving among three states: the configured domain, a
 * server list fetched at run time, and a fixed IP. The singleton registers a network listener at
 * construction, which calls requestServerList on connect or network change; a successful non-empty
 * load switches to the fetched list, and getServer falls to the fixed IP when that list yields no
 * current entry. State and list are guarded by the NACManager class lock shared with the load
 * listener.
 */
package com.tencent.qqlivebroadcast.component.protocol;

import android.text.TextUtils;

import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.NacServerInfoModel;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ApnListener;
import com.tencent.qqlivebroadcast.net.net.ApnListenerRegistry;
import com.tencent.common.net.ServerAddress;

public class NACManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile NACManager instance;

    private final String remoteConfigDomain = AppConfig.getConfig("remoteConfigDomain", null);
    private final String remoteConfigPort = AppConfig.getConfig("remoteConfigPort", "80");
    private ServerAddress domainServer = new ServerAddress("server.example", "80", 1);

    /**
     * The fixed IP comes from config with a built-in fallback and always uses port 80.
     */
    private final String defaultIp = AppConfig.getConfig("JCE_Service_Default_IP", "203.0.113.25");
    private ServerAddress fixedIpServer = new ServerAddress(defaultIp, "80", 2);

    /* 当前状态及切换时间 */
    NACState state = NACState.domin;
    long stateChangeTime = 0;

    /* 网络接入合服务器列表 */
    ServerList rcServerList;
    /* 是否已经获取过RC 服务器列表 */
    private boolean serverListReady = false;

    private ApnListener networkListener;
    private LoadFinishListener serverListListener;

    NacServerInfoModel serverListLoader;

    private NACManager() {
        networkListener = new NetworkChangeListener(this);
        serverListListener = new ServerListLoadListener(this);

        // A configured domain is used only if it is non-empty and contains a dot; otherwise the
        // built-in domain stays. It is reached on the configured port, 80 unless one is set.
        if(!TextUtils.isEmpty(remoteConfigDomain) && remoteConfigDomain.contains(".")){
            domainServer = new ServerAddress(remoteConfigDomain, remoteConfigPort, 1);
        }
        rcServerList = new ServerList();

        ApnListenerRegistry.getInstance().addListener(networkListener);
    }

    public static NACManager getInstance() {
        if (instance == null) {
            synchronized (NACManager.class) {
                if (instance == null) {
                    instance = new NACManager();
                }
            }
        }
        return instance;
    }

    /** The domain server, from the domain and port settings as they are now. */
    private ServerAddress domainServer() {
        // Reread on every call, so a domain set after construction takes effect; an empty or
        // dotless value falls back to the domain chosen in the constructor.
        String domain = AppConfig.getConfig("remoteConfigDomain", null);
        if (!TextUtils.isEmpty(domain) && domain.contains(".")) {
            return new ServerAddress(domain, AppConfig.getConfig("remoteConfigPort", "80"), 1);
        }
        return domainServer;
    }

    public void requestServerList() {
        // The loader and its listener are created once, so repeated calls only issue new requests.
        if (serverListLoader == null) {
            serverListLoader = new NacServerInfoModel();
            serverListLoader.addListener(serverListListener);
        }
        serverListLoader.requestServerInfo();
        Logger.logInfo("NACManager", "requestServerList");
    }

    public ServerAddress getServer() {
        ServerAddress result = domainServer;
        synchronized (NACManager.class) {
            if (state == NACState.domin) {
                result = domainServer();
            } else if (state == NACState.rcServer) {
                //结果为空，一定要改为使用固定IP
                result = rcServerList.getCurrent();
                if (result == null) {
                    result = fixedIpServer;
                    // Later calls here keep returning the fixed IP; the load listener can set the
                    // rcServer state again after a successful load.
                    state = NACState.fixIP;
                    stateChangeTime = System.currentTimeMillis();
                }
            } else if (state == NACState.fixIP) {
                result = fixedIpServer;
            }
        }

        Logger.logInfo("NACManager", "getServer curState:" + state + "  server ip:" + result.host);
        return result;
    }
}
