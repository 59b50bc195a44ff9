/*
 * String constants that name fields in server config JSON and also serve as the preference keys
 * their values are stored under. AppConfig statically imports the whole class to read the player,
 * account, danmaku, hot-patch and phone-model sections.
 */
package com.tencent.qqlivebroadcast.config;

public class NewSharedPreferencesKey {
   
    /**
     * Names the object from which AppConfig keeps only player_core_vod_type and the two native
     * crash-log keys, all as strings.
     */
    public final static String player_model = "player_model";
    /**
     * Same string as SharedPreferencesKey.player_core_vod_type. AppConfig imports both classes
     * with wildcards, so it also names this constant in a single-static import, which takes
     * precedence and keeps the simple name unambiguous.
     */
    public final static String player_core_vod_type = "player_core_vod_type";
    public final static String player_anim_switch = "player_anim_switch";
    public final static String big_joker_setting = "big_joker_setting";
    public final static String player_native_crash_log_report_switch = "player_native_crash_log_report_switch";
    public final static String player_native_crash_log_report_interval = "player_native_crash_log_report_interval";
    public final static String player_date_of_last_checked_tomb = "player_date_of_last_checked_tomb";
    /**
     * Object from which only my_acoount_bottom_hint is kept; that spelling must match the server's
     * exactly, since setConfig compares with equals.
     */
    public final static String My_Account_Model = "my_account_model";
    public final static String My_Acoount_Bottom_Hint = "my_acoount_bottom_hint";
    /**
     * Object whose every key AppConfig.setDanmakuConfig stores as a long.
     */
    public final static String Danmaku_Model = "danmaku_model";
    public final static String Danmaku_max_speed = "danmaku_max_speed";
    public final static String Danmaku_max_delay = "danmaku_max_delay";
    public final static String Danmaku_min_speed = "danmaku_min_speed";
    public static final String isRemindUserRestartForHotPatch = "isRemindUserRestartForHotPatch";
    public static final String channelNotNeedHotPatch = "channelNotNeedHotPatch";
    /**
     * Object whose every key setHotPatchConfig stores as a string in preferences.
     */
    public static final String hotPatch = "hotPatch";
    public static final String jsCallKey = "jsCallKey";
    /**
     * AppConfig uses the literal "phonemodeldetect" rather than this constant. The three keys
     * below are matched ignoring case inside that object.
     */
    public static final String phoneModelDetect = "phonemodeldetect";
    public static final String whiteListOn = "whiteliston";
    public static final String whitePhoneModel = "whitephonemodel";
    public static final String phoneBrandMap = "phonebrandmap";

    public final static String setting_show_tips = "setting_show_tips";
    public final static String slide_show_tips = "slide_show_tips";
    public final static String allowUnicomFreeDownloadBackground = "allowUnicomFreeDownloadBackground";
    public final static String unicomEnableState = "unicomEnableState";
    public final static String bigJokerCloudSelectState = "bigJokerCloudSelectState";

    public final static String unicomTrafficLimit = "unicomTrafficLimit";
    public final static String unicomHomeAlertInterval = "unicomHomeAlertInterval";
    public final static String unicomOrdered = "unicomOrdered"; //免流量订购状态
    public final static String unicomUnOrdered = "unicomUnOrdered"; //免流量退定状态
    public final static String unicomIMSIHead = "unicomIMSIHead"; //匹配联通IMSI头
    public final static String unicomTrafficLimitEnable = "unicomTrafficLimitEnable"; //联通卡限速开关
    /*联通订购相关所使用参数*/
    public final static String unicomCPKEY = "unicomCPKEY";
    public final static String unicomCPID = "unicomCPID";
    public final static String unicomCheckUserOrderUrl = "unicomCheckUserOrderUrl";
    public final static String carrierStartupInterval = "carrierStartupInterval";  
    public final static String carrierRefreshSubscriptionInterval = "carrierRefreshInterval"; 
    public final static String carrierEnableTMSDK = "carrierEnableTMSDK";
    public final static String carrierProviderInitDelay = "carrierProviderInitDelay";
}
