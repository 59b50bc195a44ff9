/*
 * Chooses the server address requests use from a persisted type: 0 defers to NACManager, 1 and 2
 * select fixed addresses, and any other value also falls back to NACManager. The type is loaded
 * from shared preferences at construction, written back by setServerType, and re-read through a
 * preference-change listener. setServerType also forwards the type to the common-library
 * ServerSwitchManager and refreshes the app startup caches.
 */
package com.tencent.qqlivebroadcast.component.protocol;

import android.content.SharedPreferences;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.startup.AppStartup;
import com.tencent.common.net.ServerAddress;

public class ServerSwitchManager implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static ServerSwitchManager instance;

    /**
     * volatile so a change made by setServerType or by the preference listener is seen by later
     * getServer calls on other threads.
     */
    private volatile int serverType = 0;
    private ServerAddress preomaServer = new ServerAddress("preview-server.example", "80", 0);
    private ServerAddress fallbackServer = new ServerAddress("203.0.113.21", "8080", 0);
    public static String uploadUrl = "http://upload-server.example/v1/uni_pic_upload";

    private ServerSwitchManager() {
        SharedPreferences sharedPreferences = PreferenceUtil.getSharedPreferences();
        if (null != sharedPreferences) {
            serverType = sharedPreferences.getInt("SharedPreferences_ServerSwitchManager", 0);
            switchServer3(serverType);
            // The listener is registered only when preferences exist; otherwise the type stays 0
            // and later edits are not observed.
            sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        }
    }

    /**
     * Synchronized on the class, so preference loading and listener registration happen once, on
     * the first call.
     */
    public synchronized static ServerSwitchManager getInstance() {
        if (null == instance) {
            instance = new ServerSwitchManager();
        }
        return instance;
    }

    public ServerAddress getServer() {
        ServerAddress server = null;
        switch (serverType) {
            case 0:
                server = NACManager.getInstance().getServer();
                break;
            case 1:
                server = preomaServer;
                break;
            case 2:
                server = fallbackServer;
                break;
            default:
                server = NACManager.getInstance().getServer();
                break;
        }
        return server;
    }

    /**
     * Returns true only when the requested type differs from the current one; values outside 0..2
     * become 0, so 5 with a current type of 0 stores 0 and still returns true.
     */
    private boolean switchServer3(int newType) {
        boolean result = false;
        if (serverType != newType) {
            if (newType < 0 || newType > 2) {
                newType = 0;
            }
            Logger.logInfoFormatted("ServerSwitchManager", "switchServer(newServerType=%d) oldServerType=%d", newType,
                    serverType);
            serverType = newType;
            result = true;
        }
        return result;
    }

    /**
     * The common-library manager always gets the raw value. Startup caches are refreshed and the
     * value persisted only when switchServer3 reports a change, and the startup refresh is skipped
     * for out-of-range input.
     */
    public void setServerType(int serverType) {
        com.tencent.common.net.ServerSwitchManager.getInstance().setServerType(serverType);
        if (switchServer3(serverType)) {
            if (serverType < 0 || serverType > 2) {
                this.serverType = 0;
            } else {
                AppStartup.setNavigationNeedRefresh(true);
                AppStartup.refreshCache();
            }

            try {
                // If the stored value changes, the listener below fires but finds the field
                // already equal, so it changes nothing.
                PreferenceUtil.getSharedPreferences().edit().putInt("SharedPreferences_ServerSwitchManager",
                        this.serverType).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public int getServerType() {
        return serverType;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Applies the stored value, defaulting to the current type, through switchServer3 only,
        // without forwarding it or refreshing startup caches as setServerType does.
        if ("SharedPreferences_ServerSwitchManager".equals(key)) {
            switchServer3(PreferenceUtil.getSharedPreferences().getInt("SharedPreferences_ServerSwitchManager",
                    serverType));
        }
    }
}
