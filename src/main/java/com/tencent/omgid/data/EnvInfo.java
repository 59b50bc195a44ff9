/*
 * Holds device, SIM, network and app details, collected once in the constructor and written as
 * short JSON keys by encode. Most values are fixed at construction. The mid, qq, wx and guid
 * values, the package name and the kernel version are read again at each encode, so later setter
 * calls on the manager appear in the output.
 */
package com.tencent.omgid.data;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tencent.omgid.OmgIdManager;
import com.tencent.omgid.util.CommonUtils;
import com.tencent.omgid.util.DeviceInfo;
import com.tencent.omgid.utils.OmgHelper;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收集所有的环境信息
 */
class EnvInfo {
    public String appVersion;
    public String protocolVersion = "1.0";
    public String sdkVersion = "2.0.9";
    /**
     * Sent as "os"; it is a fixed code, not read from the device.
     */
    public String osType = "2";
    /**
     * Read when the object is constructed.
     */
    public String osVersion = android.os.Build.VERSION.RELEASE;

    public String resolution;
    /**
     * cpu 信息
     */
    public String cpuInfo = null;
    /**
     * 系统内存
     */
    public long ramSize;
    /**
     * rom 信息
     */
    public String romInfo = null;
    public String simOperator;
    public String language = Locale.getDefault().getLanguage();
    public String model = android.os.Build.MODEL;

    public String timeZone;
    /**
     * 手机是否root了 : 是返回 1 ；否返回 0
     */
    int rooted = 0;
    /**
     * SIM 卡序列号
     */
    public String simSerial;
    /**
     * device MAC address
     */
    public String macAddress;
    /**
     * device imei
     */
    public String imei;
    /**
     * SIMcard imsi
     */
    public String imsi;
    public String androidId;
    public Context appContext = null;


    private String wifiBssid = "";
    /**
     * 最多返回5个wifiItem节点
     */
    private JSONArray wifiList = new JSONArray();


    EnvInfo(Context context) {
        appContext = context.getApplicationContext();
        this.appVersion = CommonUtils.getAppVersion(appContext);
        // 仅在有 READ_PHONE_STATE 权限时读取
        if (OmgHelper.checkPermission(context, "android.permission.READ_PHONE_STATE")) {
            final TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                this.simOperator = manager.getSimOperator();
                this.imsi = manager.getSubscriberId();
            }
        }
        this.timeZone = TimeZone.getDefault().getID();
        // Stored as 1 or 0 and sent as the string "1" or "0" under "jb".
        this.rooted = CommonUtils.isRooted() ? 1 : 0;

        imei = OmgHelper.getImei(context);
        romInfo = OmgHelper.getRomMemroy();
        ramSize = DeviceInfo.getTotalRam(appContext);
        simSerial = OmgHelper.getSimNumber(context);
        androidId = OmgHelper.getDeviceID(context);
        resolution = OmgHelper.getPhoneResolution(context);
        macAddress = OmgHelper.getMacAddress(appContext);

        cpuInfo = OmgHelper.getCpuInfo();
        wifiBssid = OmgHelper.getWiFiBBSID(appContext);
        // The JSON array holds at most the top 5 entries.
        wifiList = OmgHelper.getWifiTopN(appContext, 5);
    }


    /**
     * 实现环境信息到json的转换功能
     */
    void encode(JSONObject json) throws JSONException {
        CommonUtils.putJsonValue(json, "rs", resolution);
        CommonUtils.putJsonValue(json, "av", appVersion);
        CommonUtils.putJsonValue(json, "ptv", protocolVersion);

        CommonUtils.putJsonValue(json, "sv", sdkVersion);
        CommonUtils.putJsonValue(json, "os", osType);
        CommonUtils.putJsonValue(json, "ov", osVersion);

        CommonUtils.putJsonValue(json, "ai", androidId);
        CommonUtils.putJsonValue(json, "ssn", simSerial);
        CommonUtils.putJsonValue(json, "imei", imei);
        CommonUtils.putJsonValue(json, "op", simOperator);
        CommonUtils.putJsonValue(json, "lg", language);

        CommonUtils.putJsonValue(json, "pt", model);
        CommonUtils.putJsonValue(json, "tz", timeZone);

        CommonUtils.putJsonValue(json, "mac", macAddress);
        // Read from the manager's static fields at encode time; an id that is not set is sent as
        // an empty string.
        CommonUtils.putJsonValue(json, "mid", OmgIdManager.getMid());
        CommonUtils.putJsonValue(json, "qq", OmgIdManager.getQqId());
        CommonUtils.putJsonValue(json, "wx", OmgIdManager.getWxId());
        CommonUtils.putJsonValue(json, "ind", OmgIdManager.getGuid());

        CommonUtils.putJsonValue(json, "jb", String.valueOf(rooted));
        CommonUtils.putJsonValue(json, "pn", DeviceInfo.getPackageName(appContext));
        CommonUtils.putJsonValue(json, "kv", CommonUtils.getKernelVersion());
        CommonUtils.putJsonValue(json, "cpu", cpuInfo);
        CommonUtils.putJsonValue(json, "ram", String.valueOf(ramSize));
        CommonUtils.putJsonValue(json, "rom", romInfo);
        CommonUtils.putJsonValue(json, "im", imsi);
        CommonUtils.putJsonValue(json, "bssid", wifiBssid);
        CommonUtils.putJsonValue(json, "wifis", wifiList);
    }
}
