/*
 * Holds the push settings in one shared instance, which updateConfig fills from a Bundle
 * (PushManager.buildConfigBundle builds one with these keys) and PushService reads. Server hosts
 * and ports come from PreferenceUtil settings, with fallbacks in code, and the test flag picks the
 * event-server fallbacks. It also keeps short lists of message ids as ';'-joined strings in a
 * private preferences file named push_msg_store, so duplicate filtering survives a service
 * restart.
 */
package com.tencent.qqlivebroadcast.push.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PushConfig
{
    public String version;
    private boolean allowPush;
    private int pushRegisterJceEnable;
    private String uin;
    private String deviceId;
    private String appVersion;
    private String omgId;
    private boolean inTestEnv;
    private int networkType;

    /**
     * Package-private constructor, so code outside this package gets the instance through
     * getInstance, which returns the one PushConfigHolder creates.
     */
    PushConfig()
    {
    }

    public static PushConfig getInstance()
    {
        return PushConfigHolder.config;
    }

    /**
     * Each missing key falls back to a fixed value: p_switch to true, p_inTestEnv to false, the
     * int keys to 0 and 4, and the strings to "". A null Bundle changes nothing and only logs.
     * Until the first non-null call, the fields keep Java defaults, so the string getters return
     * null and getAllowPush returns false.
     */
    public void updateConfig(Bundle config)
    {
        if (config != null)
        {
            uin = config.getString("p_uin", "");
            allowPush = config.getBoolean("p_switch", true);
            inTestEnv = config.getBoolean("p_inTestEnv", false);
            pushRegisterJceEnable = config.getInt("push_register_jce_enable", 0);
            deviceId = config.getString("p_devid", "");
            appVersion = config.getString("p_appVersion", "");
            omgId = config.getString("p_omgId", "");
            networkType = config.getInt("p_net_type", 4);
        }
        Logger.logInfo("[CoreService]PushConfig", "updateConfig, this=" + this);
    }

    public boolean getAllowPush()
    {
        return allowPush;
    }

    /**
     * Both intervals are fixed. PushService passes the alarm interval to
     * AlarmManager.setRepeating, which takes milliseconds, so 180000 means three minutes.
     */
    public long getPollInterval()
    {
        return 60000L;
    }

    public long getAlarmInterval()
    {
        return 180000L;
    }

    /**
     * The message server, as the settings pushHost and pushPort name it, else the given one.
     */
    public String getPushHost()
    {
        return PreferenceUtil.getString("pushHost", "message-host.example");
    }

    public int getPushPort()
    {
        return PreferenceUtil.getInt("pushPort", 80);
    }

    /**
     * The event server, as the settings pushEventHost and pushEventPort name it, else the given one.
     * The test environment switches the given host and port together; getServerPort gives 8877 in
     * test and 80 otherwise.
     */
    public String getServerHost()
    {
        if (inTestEnv)
        {
            return PreferenceUtil.getString("pushEventHost", "event-test-host.example");
        }
        return PreferenceUtil.getString("pushEventHost", "event-host.example");
    }

    public int getServerPort()
    {
        if (inTestEnv)
        {
            return PreferenceUtil.getInt("pushEventPort", 8877);
        }
        return PreferenceUtil.getInt("pushEventPort", 80);
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public String getUin()
    {
        return uin;
    }

    /**
     * A later updateConfig with a non-null Bundle overwrites this value.
     */
    public void setUin(String uin)
    {
        this.uin = uin;
    }

    /**
     * Only exactly 1 enables it. With 0 or 2, for example, this returns false.
     */
    public boolean isPushRegisterJceEnabled()
    {
        return pushRegisterJceEnable == 1;
    }

    public String getAppVersion()
    {
        return appVersion;
    }

    public String getOmgId()
    {
        return omgId;
    }

    public int getNetworkType()
    {
        return networkType;
    }

    /**
     * Encodes allowPush as "1" or "0".
     */
    public String getAllowPushFlag()
    {
        return allowPush ? "1" : "0";
    }

    /**
     * Reads the value stored under "push_msg_" + key and splits it on ';'. For example, stored
     * "12;15" gives ["12", "15"]. An empty key or a missing value gives an empty, mutable list.
     */
    public List<String> loadMessageIds(String key)
    {
        List<String> data = new ArrayList<>();
        if (!TextUtils.isEmpty(key))
        {
            key = "push_msg_" + key;
            String value = PreferenceUtil.getSharedPreferences("push_msg_store", Context.MODE_PRIVATE).getString(key, null);
            if (value != null)
            {
                String[] dataList = value.split(";");
                if (dataList.length > 0)
                {
                    data.addAll(Arrays.asList(dataList));
                }
            }
        }
        return data;
    }

    /**
     * Joins the non-empty entries with ';' and skips empty ones, so ["3", "", "7"] is stored as
     * "3;7". A null or empty list removes the entry. Entries must not contain ';', or they come
     * back split on load. apply() writes asynchronously, and an empty key does nothing.
     */
    public void saveMessageIds(String key, List<String> data)
    {
        if (!TextUtils.isEmpty(key))
        {
            key = "push_msg_" + key;
            SharedPreferences.Editor editor = PreferenceUtil.getSharedPreferences("push_msg_store", Context.MODE_PRIVATE).edit();
            if (data == null || data.size() == 0)
            {
                editor.remove(key);
            }
            else
            {
                StringBuilder value = new StringBuilder();
                for (String s : data)
                {
                    if (!TextUtils.isEmpty(s))
                    {
                        if (value.length() > 0)
                        {
                            value.append(';');
                        }
                        value.append(s);
                    }
                }
                editor.putString(key, value.toString());
            }
            editor.apply();
        }
    }

    @Override
    public String toString()
    {
        return "PushConfig{" +
                "allowPush=" + allowPush +
                ", pushRegisterJceEnable=" + pushRegisterJceEnable +
                ", version='" + version + '\'' +
                ", uin='" + uin + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", omgId='" + omgId + '\'' +
                ", networkType=" + networkType +
                '}';
    }
}
