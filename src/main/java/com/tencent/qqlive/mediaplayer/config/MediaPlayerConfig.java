/*
 * Holds the player's tunables as shared static fields with defaults written in place. loadConfig
 * and initAdConfig read the server config string through ConfigFetcher using the context from
 * TencentVideo, parse it, and hand the top-level object or its "ad_config" object to
 * applyStrategy, which sets each matching field by reflection. Because the values are process-wide
 * statics, whatever was applied last holds for every player, and a key left out of a later config
 * keeps its current value rather than going back to the default.
 */
package com.tencent.qqlive.mediaplayer.config;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.util2.Logger;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Iterator;

/**
 * The player's tunables. Each PlayerConfig field may be overridden by a key of the same name in
 * the server's config or in a matched device strategy.
 */
public class MediaPlayerConfig {

    /**
     * applyStrategy can only write fields that are public, static, and of type boolean, int or
     * String; a field of any other type here would be skipped without a log line.
     */
    public static class PlayerConfig {
        // players by content: "system", "self" or "self_soft"
        public static String vod_player = "self";
        public static String live_player = "self";
        public static String loop_player = "system";
        public static String hevc_player = "self";
        public static String self_soft_hevc_definition = "sd,mp4";
        public static String first_try_back_player = "";
        public static String vod_fmt = "auto";
        public static String live_fmt = "hls";
        public static String hot_point_fmt = "mp4";
        public static String hot_point_def = "sd";
        public static int system_max_retry = 1;
        public static int use_self_max_retry = 3;
        public static boolean is_allow_system_2_self = true;
        public static boolean is_allow_self_2_system = true;
        public static boolean is_allow_switch_2_soft_in_ffmpeg = true;
        public static boolean is_allow_switch_2_soft_in_mgr = true;
        public static boolean is_allow_decreases_definition = true;
        // system player
        public static boolean system_player_set_surface_on_open = true;
        public static boolean sys_player_asyn_stop = true;
        public static boolean check_buffer_by_position = true;
        public static boolean set_display_mul_times = false;
        public static boolean reset_del_view = false;
        public static int on_completion_threshold = 5000;
        public static int time_interval_checkpreparing = 30000;
        public static int start_auto_seek_delay_time = 15000;
        public static int start_delay_time = 0;
        // hardware acceleration
        public static boolean is_force_ha = false;
        public static boolean is_use_aac_ha = false;
        public static boolean android40_stop_hw = true;
        public static int ha_max_err = 3;
        public static int ha_crash_retry_interval = 3;
        public static int ha_crash_retry_count = 3;
        public static int ha_crash_reset_interval = 10;
        public static String ha_test_list = "";
        public static String ha_mediacodec_blacklist = "";
        public static String ha_omx_blacklist = "";
        public static String ha_stagefright_blacklist = "";
        public static boolean is_dolby_on = false;
        public static boolean enable_multi_decode_thread = true;
        public static boolean is_mediacodec_use_opengl = false;
        public static boolean mediacodec_set_input_buffer_size = false;
        public static int mediacodec_retry_times = 3;
        public static int mediacodec_inputbuffer_timeout = 10000;
        public static int mediacodec_outputbuffer_timeout = 10000;
        public static boolean is_need_release_mcodec_on_dec_err = true;
        public static boolean is_need_stop_on_dec_err = true;
        public static boolean is_not_stop_on_early_stage = false;
        public static boolean is_split_h264_bitstream = false;
        public static boolean is_calculate_sample_diff = false;
        public static boolean is_deal_eof = true;
        // buffering and retries of the self player
        public static int min_buffering_time = 1000;
        public static int max_buffering_time = 10000;
        /**
         * Pool sizes are in bytes: 10 * 1024 * 1024 is 10485760.
         */
        public static int buffer_pool_avgSize = 10 * 1024 * 1024;
        public static int buffer_pool_higSize = 20 * 1024 * 1024;
        /**
         * TVK_SDKMgr.setLiveStreamBufferSize writes this field as megabytes times 1024 * 1024, so
         * 8 becomes 8388608; a server config value is taken as bytes directly.
         */
        public static int buffer_pool_liveStreaming = 5 * 1024 * 1024;
        public static int buffer_pool_ad = 2 * 1024 * 1024;
        public static int preload_buffer_size_livestreaming = 512 * 1024;
        public static int least_buffer_size_for_seeking = 0;
        public static int primary_url_retry_times = 2;
        public static int bak_url_retry_times = 1;
        public static int max_retry_times_once = 3;
        public static int ad_primary_url_retry_times = 1;
        public static int ad_bak_url_retry_times = 1;
        public static int ad_max_retry_times_once = 2;
        public static boolean hls_keep_alive = false;
        // download proxy, cache and preload
        public static boolean use_proxy = true;
        public static int use_proxy_max_retry = 3;
        public static int cache_default_service_type = 1;
        public static String preload_default_url = "";
        public static String preload_download_folder = "";
        public static int preload_default_time = 10;
        public static int java_cgi_fenpian_size = 10;
        public static boolean is_use_cgi_cache_for_live = false;
        public static int encrypt_ver = 65;
        public static String telcom_free_code = "";
        // host
        public static boolean is_shouq = false;
        public static boolean is_ad_on = false;
        public static String crash_upload_log_keys = "";
    }

    /** The server's clock as last learnt, and the elapsed realtime it was learnt at. */
    public static class ServerTimeInfo {
        /**
         * Not under PlayerConfig, so applyStrategy never sets these.
         */
        public static long serverTime = 0L;
        public static long elapsedBase = 0L;
        public static String rand = "";
    }

    /** Sets each PlayerConfig field named by a key of the object to its value. */
    public static void applyStrategy(JSONObject strategy) {
        // Guards the ad path too: optJSONObject returns null when "ad_config" is missing or not an
        // object.
        if (strategy == null) {
            return;
        }
        // Each key is handled on its own, so one bad key never stops the rest from being applied.
        Iterator<String> keys = strategy.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // getField finds public fields only and matches the key exactly, case included;
                // "VOD_PLAYER" would not set vod_player.
                Field field = PlayerConfig.class.getField(key);
                // An instance field cannot be set with a null target, so it is passed over.
                if (!Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == boolean.class) {
                    // org.json coerces here: getBoolean accepts true or the string "true", and
                    // getInt takes numbers or numeric strings, so "4" sets 4 and 2.7 sets 2.
                    field.setBoolean(null, strategy.getBoolean(key));
                } else if (type == int.class) {
                    field.setInt(null, strategy.getInt(key));
                } else if (type == String.class) {
                    field.set(null, strategy.getString(key));
                }
            } catch (NoSuchFieldException e) {
                // a key for another part of the SDK
            } catch (Exception e) {
                // A value of the wrong kind, such as "abc" for an int field, lands here; the field
                // keeps its old value and the loop goes on.
                Logger.log("MediaPlayerConfig.java", 0, 20, "MediaPlayerMgr", "applyStrategy, bad value for " + key + ": " + e.toString());
            }
        }
    }

    /** Applies the stored server config. */
    public static void loadConfig() {
        // Top-level keys only; the "ad_config" key itself names no field and is ignored, which is
        // why initAdConfig applies it separately.
        applyStrategy(storedConfig());
    }

    /** Applies the "ad_config" object of the stored server config. */
    public static void initAdConfig() {
        // Reads and parses the stored string again on each call.
        JSONObject config = storedConfig();
        if (config != null) {
            applyStrategy(config.optJSONObject("ad_config"));
        }
    }

    private static JSONObject storedConfig() {
        Context context = TencentVideo.getApplicationContext();
        // Before the application context is known nothing is applied and the compiled-in defaults
        // stay.
        if (context == null) {
            return null;
        }
        String config = ConfigFetcher.getServerConfig(context);
        // ConfigFetcher returns "" when nothing is stored, so this path also leaves every field
        // unchanged.
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            return new JSONObject(config);
        } catch (Exception e) {
            // Malformed JSON is logged and treated as no config.
            Logger.log("MediaPlayerConfig.java", 0, 20, "MediaPlayerMgr", "loadConfig: " + e.toString());
            return null;
        }
    }
}
