/*
 * String constants used as preference keys and as field names in server config JSON. AppConfig
 * statically imports the class and uses many of them both to pick fields from parsed sections and
 * to store the values. A constant's value, not its name, is what gets stored and matched, and the
 * two can differ: maxRecordTimeLen, for instance, is "maxRecordDuration". Changing a value orphans
 * any preferences already saved under the old string.
 */
package com.tencent.qqlivebroadcast.config;

@Deprecated
public class SharedPreferencesKey
{

    public final static String eggs_useTcvSkinSmooth                                      = "eggs_useTcvSkinSmooth";
    public final static String eggs_savePid                 = "eggs_savePid";
    public final static String eggs_forceUseSoftEncoder     = "eggs_forceUseSoftEncoder";
    public final static String eggs_forceUseFpsReducer      = "eggs_forceUseFpsReducer";
    public final static String eggs_forceUseSkinSmooth      = "eggs_forceUseSkinSmooth";

    public final static String isDevDevices                 = "IsDevDevices";
    /**
     * Matched ignoring case inside the localbackup object and stored as a long; backupDirPath
     * below is the string entry read from the same object.
     */
    public final static String expiredTimeOfBackup                                        = "expiredtimeofbackup";
    public final static String backUpDirPath                                              = "backupDirPath";
    public final static String expiredTimeOfScheduled                                     = "expiredTimeOfScheduled";
    /**
     * Read by AppConfig.updateConfig as the log level, default 2; log_tag supplies the log prefix,
     * default empty.
     */
    public final static String logLevel                                                   = "log_level"; // log.
    public final static String logTag                                                     = "log_tag"; // log.
    public final static String consoleLogEnabled                                          = "consoleLogEnabled";
    public final static String backupEnabled                                              = "backupEnabled";

    /**
     * vbrConfig names the top-level object, and vbrDeviceList is the only field AppConfig reads
     * from it.
     */
    public static final String encoderConfig_vbrDeviceList                                    = "vbrDeviceList";
    public static final String encoderConfig_vbrConfig                                        = "vbrConfig";
    /**
     * Read from the top level of the config, not from inside encoderConfig, and stored as a long.
     */
    public final static String encoderConfig_usePadding                                = "usePadding";
    /**
     * This flag and the following ones are read as longs from the encoderConfig object;
     * softEncoderList is read from it as a string.
     */
    public final static String encoderConfig_useSoftEncoder                                = "useSoftEncoder";
    public final static String encoderConfig_softEncoderList				= "softEncoderList";
    public final static String encoderConfig_Use16TimesForEncoder				           = "Use16TimesForEncoder";
    public final static String encoderConfig_PtsHelperType                                = "PtsHelperType";
    public final static String encoderConfig_forceUseFpsReducer = "forceUseFpsReducer";
    public final static String encoderConfig_forceUseSkinSmooth = "forceUseSkinSmooth";
    public final static String encoderConfig_needLogo                                = "needLogo";
    /**
     * preencode config
     */
    public final static String paddingConfig_PreEncodeHorizonal                        = "pic_url_horizontal";
    public final static String paddingConfig_PreEncodeVertical                        = "pic_url_vertical";
    /**
     * Key under which the whole padding_config object is saved as JSON text.
     */
    public final static String paddingConfig_Info_Json_Content = "padding_info_Json_Content";
    public final static String paddingConfig_Info = "padding_info";
    /**
     * Fields of the first padding_info element. They are saved under these bare names, with type
     * defaulting to 2 and seconds to 600 when the value is not numeric.
     */
    public final static String paddingConfig_Info_type = "type";
    public final static String paddingConfig_Info_seconds = "seconds";
    
    public final static String server_switch_white_list = "server_switch_white_list"; 

    /**
     * Equals the literal key that setLiveStreamConfig writes to, so this constant reads the stored
     * list back.
     */
    public final static String liveStream_CloudIpList = "tencentCloudIpList";
    public final static String liveStream_LowDelayBufferSec = "LowDelayBufferSec";
    public final static String liveStream_EnableAudoStopEncoder = "EnableAutoStopEncoder";

    public final static String liveStream_UseJavaCGI = "UseJavaCGI";
    public final static String liveStream_EnableDiscardGop = "EnableLowDelayDiscardGop";
    public final static String liveStream_PaddingInfo = "PaddingInfo";
    public final static String liveStream_UseRapidJson = "UseRapidJson";
    /**
     * Read as a long from liveStreamConfig and stored under the server's spelling of the key.
     */
    public final static String liveStream_JavaRetryCount               = "JavaRetryCount";

    public final static String player_core_live_type        = "player_core_live_type";
    /**
     * Same string as NewSharedPreferencesKey.player_core_vod_type, so both constants address one
     * preference.
     */
    public final static String player_core_vod_type         = "player_core_vod_type";
    public final static String player_core_buff_size        = "player_core_buff_size";

    public final static String notificationListRefreshTime                = "notificationListRefreshTime";
    public final static String FIXED_CHANNEL_ID = "fixed_channel_id";

    public final static String watchNumEnable                      = "watchNumEnable";
    /**
     * This key and the next three are written as booleans by
     * AppConfig.updateAllConfigFromValidateAccount.
     */
    public final static String personalPopularityShowEnable                = "personalPopularityShowEnable";
    public final static String incomeListShowEnable                = "incomeListShowEnable";
    public final static String fansListShowEnable                = "fansListShowEnable";
    public final static String diamondGiftSwitchShown                = "diamondGiftSwitchShown";
    /**
     * The stored string is spelled differently from the constant's name. Keep it as it is, or
     * values saved earlier under it will no longer be found.
     */
    public final static String diamondGiftEnabled                 = "daimondGiftEnabled";
    public final static String maxFrameRate                 = "frameRate";
    public final static String skinSmoothLevel               = "skinSmoother";
    public final static String skinSmoothLevelShow          = "skinSmoothShow";
    public final static String JCE_Service_Default_IP		 = "JCE_Service_Default_IP";
    /**
     * Written as an int from the account-validation model and read by AppConfig.isNewsAccount.
     */
    public final static String USER_BIZTYPE = "user_bizType";
    public final static String REMOTE_CONFIG_DOMAIN = "remoteConfigDomain";				//远程配置服务器域名
    public final static String Push_Pin_Last_Top			= "Push_Pin_Last_Top";						//上次置顶的时间
    public final static String Push_Register_Jce_Enable		= "Push_Register_Jce_Enable";				//推送是否采用JCE注册
    //for scheduled
    public final static String minScheduleTimeInterval                    = "minScheduleTimeInterval";
    public final static String maxScheduleTimeInterval                    = "maxScheduleTimeInterval";
    /**
     * Under schedule, this entry is kept out of the numeric loop and saved as JSON array text.
     */
    public final static String localNotifications                         = "localNotifications";
    /**
     * Read from the broadcast object; AppConfig also passes it to LiveHelper as the recording
     * timeout.
     */
    public final static String maxRecordTimeLen                             = "maxRecordDuration";

    public final static String default_share_title                  = "default_share_tilte";
    public final static String POSTER_GALLERY_AUTO_SCROLL_PERIOD    = "poster_gallery_auto_scroll_period";

    /**
     * These app_log keys feed LogConfig fields in AppConfig.updateConfig. Which field each one
     * feeds is set there, so check that mapping rather than relying on the key name.
     */
    public final static String app_log_report_max_size = "app_log_report_max_size";
    public final static String app_log_report_buffer_size = "app_log_report_buffer_size";
    public final static String app_log_object_cache_count = "app_log_object_cache_count";
    public final static String app_log_path = "app_log_path";
    public final static String app_log_max_file_count = "app_log_max_file_count";
    public final static String app_log_single_file_size = "app_log_single_file_size";
    public final static String app_log_max_file_count_num = "app_log_max_file_count_num";
    public final static String app_log_refresh_interval = "app_log_refresh_interval";

    // JCE request url
    public final static String JCE_NetWrok_Test_URL                 = "JCE_NetWrok_Test_URL";                // JCE请求测试Url
    public final static String html5_full_screen_enale              = "html5_full_screen_enale";   //html5全屏播放开关
    public final static String user_author_clip_failed              = "user_author_clip_failed";
    public final static String DEVICE_MODEL_DETECT_RESULT                       = "device_model_detect_result";
    public final static String notice_set_orientation_tip = "notice_set_orientaion_tip"; //设备方向通告提示语
    public final static String living_orientation_tip = "living_orientation_tip"; //设备横竖屏方向限制
    public final static String notice_set_cover_tip = "notice_set_cover_tip"; //封面提示语
    public final static String notice_set_live_secret_tip = "notice_set_live_secret_tip"; //隐私提示语
    /**
     * 电话测试相关
     */
    public final static String phoneTest_AutoTestOn = "autoTestOn";    //电话测试开关
    public final static String phoneTest_StartLevel = "startLevel";  //电话测试起始档位
    public final static String phoneTest_UseWhiteListFirst = "useWhiteListFirst"; //是否优先使用本地白名单
}
