/*
 * Keeps process-wide ad SDK settings: the channel id passed by the host app, the app that id maps
 * to, and the SDK version string for that app. Until initAdSetting runs, the app and version stay
 * at the video app's values set during class loading.
 */
package com.tencent.ads.utility;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AdSetting {

    public static final String APP_VERSION_CODE = "170413";
    public static APP CURRENT_APP = APP.VIDEO;

    /**
     * Stays 0, and so maps to VIDEO, when initAdSetting is never called or only gets non-numeric
     * values.
     */
    private static int CHID = 0;
    public static String CLIENT_DOMAIN = "";

    public static String SDK_VERSION;
    /**
     * Maps each app to its version string; consulted only here at class load and in initAdSetting.
     */
    private static Map<APP, String> verisonMap = new HashMap<APP, String>();

    public static final int CHID_TAIJIE = 100;
    public static final boolean USE_DOWNLOADERSDK = true;

    static {
        verisonMap.put(APP.VIDEO, "QVaPhoneV5.3");
        verisonMap.put(APP.MUSIC, "QMaPhoneV5.0");
        verisonMap.put(APP.NEWS, "QNVaPhoneV4.6");
        verisonMap.put(APP.TV, "QTandroidV1.0");
        verisonMap.put(APP.LIVE, "QLiveaPhoneV2.1.0");
        verisonMap.put(APP.OTHER, "QXaPhone_V1.0");

        SDK_VERSION = verisonMap.get(CURRENT_APP);
    }

    public static enum APP {
        /**
         * WECHAT and WUTUOBANG have no version entry, so initAdSetting falls back to OTHER's
         * string for them.
         */
        VIDEO, MUSIC, NEWS, TV, WECHAT, WUTUOBANG, LIVE, OTHER
    }

    public static final void initAdSetting(String sCHID) {

        // A non-numeric string leaves the previous CHID in place.
        if (Utils.isNumeric(sCHID)) {
            CHID = Integer.parseInt(sCHID);
        }
        // Checked before the switch: chid 100 or 250 both map to TV.
        if (CHID == CHID_TAIJIE || CHID >= 200) {
            CURRENT_APP = APP.TV;
            SDK_VERSION = verisonMap.get(APP.TV);
        } else {

            switch (CHID) {
                case 0:
                    CURRENT_APP = APP.VIDEO;
                    break;
                case 1:
                    CURRENT_APP = APP.MUSIC;
                    break;
                case 2:
                    CURRENT_APP = APP.NEWS;
                    break;
                case 3:
                    CURRENT_APP = APP.WECHAT;
                    break;
                case 4:
                    CURRENT_APP = APP.WUTUOBANG;
                    break;
                case 45://直播的app传的chid是45
                    CURRENT_APP = APP.LIVE;
                    break;
                default:
                    CURRENT_APP = APP.OTHER;
                    break;
            }

            // Example: chid 3 gives WECHAT, whose lookup is null, so SDK_VERSION takes the OTHER
            // value.
            String sVersionCode = verisonMap.get(CURRENT_APP);
            if (!TextUtils.isEmpty(sVersionCode)) {
                SDK_VERSION = sVersionCode;
            } else {
                SDK_VERSION = verisonMap.get(APP.OTHER);
            }
        }
    }

    public static int getChid() {
        return CHID;
    }

    public static final APP getApp() {
        return CURRENT_APP;
    }

    /**
     * 开启广告log
     */
    public static final void enableAdLog(boolean enable) {

        SLog.setDebug(enable);
    }

}
