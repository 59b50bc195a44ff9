/*
 * Chooses which of three server addresses requests use, through a serverType of 0, 1 or 2
 * persisted in shared preferences. The constructor loads the stored type and registers for
 * preference changes. A write to that key, whether from setServerType or elsewhere, then reaches
 * onSharedPreferenceChanged. getServer maps the type to an address. It reads the main server's
 * host and port from preferences on every call, with the built-in main address as the default.
 */
package com.tencent.common.net;

import android.content.SharedPreferences;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.log.Logger;

public class ServerSwitchManager implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    private static ServerSwitchManager instance;

    /**
     * volatile because getServer reads it on request threads, while setServerType and the
     * preference listener write it.
     */
    private volatile int serverType = 0;

    private ServerAddress mainServer = new ServerAddress("main.example", "80", 0);

    private ServerAddress preServer = new ServerAddress("pre.example", "80", 0);

    private ServerAddress backupServer = new ServerAddress("203.0.113.21", "8080", 0);

    public static String uploadUrl = "http://upload.example/v1/uni_pic_upload";

    private ServerSwitchManager() {
        // SP 扔读取里面的数据
        final String KEY_SERVER_KEY = "SharedPreferences_ServerSwitchManager";
        SharedPreferences pref = PreferenceUtil.getSharedPreferences();
        if (null != pref) {
            serverType = pref.getInt(KEY_SERVER_KEY, serverType);
            // serverType already holds the stored value here, so switchServer2 sees no change and
            // does nothing. An out-of-range stored value stays as it is, and getServer's default
            // branch then returns the main server.
            switchServer2(serverType);
        }

        if (pref != null) {
            pref.registerOnSharedPreferenceChangeListener(this);
        }
    }

    public synchronized static ServerSwitchManager getInstance() {
        if (null == instance) {
            instance = new ServerSwitchManager();
        }
        return instance;
    }

    /**
     * The main address is rebuilt from the "remoteConfigDomain" and "remoteConfigPort" preferences
     * on each call. When they are absent this gives host "main.example" and port "80".
     */
    public ServerAddress getServer() {
        ServerAddress server = null;
        // The main server's domain and port are the settings NACManager reads, as they are now.
        ServerAddress mainServer = new ServerAddress(PreferenceUtil.getString("remoteConfigDomain", this.mainServer.host),
                PreferenceUtil.getString("remoteConfigPort", this.mainServer.port), 0);
        switch (serverType) {
            case 0:
                server = mainServer;
                break;
            case 1:
                server = preServer;
                break;
            case 2:
                server = backupServer;
                break;
            default:
                server = mainServer;
                break;
        }
        return server;
    }

    /**
     * The comparison happens before the range clamp. With serverType 1, type 5 becomes 0 and
     * returns true. With serverType 0, type 5 matches nothing and returns false. Out-of-range
     * types therefore end up as 0 or cause no change.
     */
    private boolean switchServer2(int type) {
        boolean result = false;
        if (serverType != type) {
            if (type < 0 || type > 2) {
                type = 0;
            }
            Logger.logInfoFormatted("ServerSwitchManager", "switchServer(newServerType=%d) oldServerType=%d", type, serverType);
            serverType = type;
            result = true;
        }
        return result;
    }

    public void setServerType(int type) {
        if (switchServer2(type)) {
            // On this path switchServer2 has already stored the clamped value, so the persisted
            // int is always between 0 and 2.
            if (type < 0 || type > 2) {
                serverType = 0;
            }
            // put to sharedPreference
            try {
                SharedPreferences.Editor editor = PreferenceUtil.getSharedPreferences().edit();
                final String SERVER_SWITCH_MANAGER_KEY = "SharedPreferences_ServerSwitchManager";
                editor.putInt(SERVER_SWITCH_MANAGER_KEY, serverType);
                // If the change listener fires for this key, it reads back the value just written,
                // and switchServer2 finds nothing to change.
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // 监听服务器地址变化
        final String KEY_SERVER_KEY = "SharedPreferences_ServerSwitchManager";

        // Only this key is handled. A missing value falls back to the current type, which
        // switchServer2 treats as no change.
        if (KEY_SERVER_KEY.equals(key)) {
            int newServerType = PreferenceUtil.getSharedPreferences().getInt(KEY_SERVER_KEY, serverType);
            switchServer2(newServerType);
        }
    }

}
