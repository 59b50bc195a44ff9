/*
 * Produces one device identifier string, computes it at most once per process and stores it in
 * SharedPreferences. getOpenUDIDInContext is the entry point: on first use, syncContext either
 * reads the stored value or derives a new one with generateOpenUDIDInContext and saves it. The
 * derivation prefers an MD5 of the ANDROID_ID, then an MD5 of the IMEI, and finally an MD5 of a
 * generated UUID. The result is held in the static _openUdid, which all these methods read and
 * write.
 */
package com.tencent.ads.utility;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.tencent.ads.service.AdConfig;

public class OpenUDID {

    private static final boolean _UseImeiFailback = true;

    public static final String PREFS_NAME = "openudid_prefs";

    public static final String PREF_KEY = "openudid";

    private static String _openUdid;

    public static final String TAG = "OpenUDID";

    private static void syncContext() {
        Context c = Utils.CONTEXT;
        if (c == null) {
            return;
        }

        Context packageContext = null;
        try {
            // Reads and writes the preferences through the named package's context when it can be
            // created; if that fails for any reason, the app's own context is used.
            packageContext = c.createPackageContext("net.openudid.android", Context.CONTEXT_IGNORE_SECURITY);
        } catch (Throwable e) {
            packageContext = c;
        }

        final SharedPreferences pref = packageContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        String pre_udid = pref.getString(PREF_KEY, null);
        // A new value is generated only when none is stored; commit writes synchronously, so the
        // value is on disk before the method returns.
        if (pre_udid == null) {
            generateOpenUDIDInContext(packageContext);
            final SharedPreferences.Editor editor = pref.edit();
            editor.putString(PREF_KEY, _openUdid);
            editor.commit();
        } else {
            _openUdid = pre_udid;
        }
    }

    public static String getOpenUDIDInContext() {
        if (_openUdid == null) {
            try {
                syncContext();
            } catch (Throwable e) {
                // On failure the value becomes empty, and since it is no longer null, later calls
                // return it without retrying; a null Utils.CONTEXT instead leaves it null, so the
                // next call retries.
                _openUdid = "";
            }
        }
        return _openUdid;
    }

    private static void generateOpenUDIDInContext(Context context) {
        String uuid = null;
        ContentResolver cr = context.getContentResolver();
        // 1: ANDROID_ID
        String androidId = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);

        if (AdConfig.getInstance().isValidAndroidId(androidId)) {
            // The "ANDROID:" prefix keeps hashes from this source distinct from the IMEI and UUID
            // ones.
            _openUdid = Utils.toMd5("ANDROID:" + androidId);
        } else {
            // fail-back: TelephonyManager - IMEI
            _openUdid = null;
            if (_UseImeiFailback) {
                generateImeiId(context);
            }
            // Complete failure
            if (_openUdid == null) {
                //生成UUID算法，作为最终Fail-Back方案
                uuid = Utils.getUUID();

                _openUdid = Utils.toMd5(uuid);
            }
        }
    }

    private static void generateImeiId(Context context) {
        try {
            String deviceId = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            // Rejects a null ID, one starting with "000", or one that AdConfig marks invalid; an
            // ID shorter than 3 characters makes substring throw, the empty catch swallows it, and
            // _openUdid stays null.
            if (deviceId != null && !deviceId.substring(0, 3).equals("000")
                    && AdConfig.getInstance().isValidImei(deviceId)) {
                _openUdid = Utils.toMd5("IMEI:" + deviceId);
            }
        } catch (Exception e) {
        }
    }

    @SuppressWarnings("unused")
    private static void generateWifiId(Context context) {
        try {
            String wifiMac = null;
            wifiMac = ((WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
                            .getMacAddress();
            if (wifiMac != null && AdConfig.getInstance().isValidMac(wifiMac)) {
                _openUdid = Utils.toMd5("WIFIMAC:" + wifiMac);
            }
        } catch (Exception e) {
        }
    }
}
