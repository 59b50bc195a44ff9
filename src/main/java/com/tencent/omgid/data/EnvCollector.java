/*
 * Gathers device and environment data for requests: the first instance builds a single EnvInfo
 * that is then shared. Each instance also reads the network type and a device id, and encode
 * writes the shared EnvInfo fields into a JSON object.
 */
package com.tencent.omgid.data;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.tencent.omgid.util.OmgLog;
import com.tencent.omgid.utils.OmgHelper;

import org.json.JSONObject;

/**
 *
 * 收集环境信息
 */
public class EnvCollector {

    /**
     * Built once per process and reused by every collector.
     */
    static EnvInfo sharedInfo = null;
    Integer networkType = null;
    String deviceId = null;

    public EnvCollector(Context context) {
        // Any exception is only logged, so fields not reached yet stay null.
        try {
            getInfo(context);
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                networkType = manager.getNetworkType();
            }

            deviceId = OmgHelper.getDeviceID(context);
        } catch (Throwable e) {
            OmgLog.debugException("Env", e);
        }

    }

    /**
     * Synchronized so that concurrent constructors create a single EnvInfo.
     */
    static synchronized EnvInfo getInfo(Context context) {
        if (sharedInfo == null) {
            sharedInfo = new EnvInfo(context.getApplicationContext());
        }

        return sharedInfo;
    }

    public void encode(JSONObject json) {
        try {
            // 收集环境信息
            if (sharedInfo != null) {
                sharedInfo.encode(json);
            }
        } catch (Throwable e) {
            OmgLog.debugException("Env encode", e);
        }
    }
}
