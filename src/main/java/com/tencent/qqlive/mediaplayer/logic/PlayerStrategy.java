/*
 * Builds the ordered lists of players and hardware decoding modes that a playback attempt tries,
 * and maps configuration and video info to stream format and definition codes. selectPlayers
 * returns player ids where the first entry is tried first and later entries are fallbacks, and
 * getHwAccelerationStrategy returns decoder types in the same way. Both read the static
 * MediaPlayerConfig.PlayerConfig values and share static caches, such as device blacklist states,
 * codec probe results, the self-player check and the error count, which are filled lazily on first
 * use and then kept for the life of the process. Crash and error counters persist in the app's
 * "<package>_preferences" SharedPreferences, and useNewPlayerSelect switches between two rule
 * sets.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.config.ConfigFetcher;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;
import com.tencent.qqlive.mediaplayer.playernative.PlayerNative;
import com.tencent.qqlive.mediaplayer.sdk.QQLiveSDKConfig;
import com.tencent.qqlive.mediaplayer.util2.DeviceUtils;
import com.tencent.qqlive.mediaplayer.util2.Logger;
import com.tencent.qqlive.mediaplayer.util2.StringUtils;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public class PlayerStrategy {
	public static boolean strategyEnabled = true;
	public static boolean legacyStrategy = false;
	/**
	 * When true, selectPlayers takes the branch that defaults to the system player and honours the
	 * user's "player_choice". isHwDecBlacklisted then also blacklists devices without a hardware
	 * AVC decoder, and the hardware strategy code drops its software-only entry.
	 */
	public static boolean useNewPlayerSelect = false;
	/**
	 * Status left by the last getHwAccelerationStrategy or getHwStrategyFromOverride call. It is
	 * reset to 0 at the start of getHwAccelerationStrategy, and each branch that narrows hardware
	 * use overwrites it with its own value.
	 */
	private static int haStrategyCode = 0;
	/**
	 * Override strategy text. When it is non-empty, getHwAccelerationStrategy parses it through
	 * getHwStrategyFromOverride instead of using ha_test_list and the device checks.
	 */
	private static String haStrategyList = "";
	/**
	 * Time of the previous getElapsedMillis call; 0 or below means there has been no call yet.
	 */
	private static long lastCallTimeMillis = 0L;
	/**
	 * Tri-state caches: -1 means not checked yet, 0 means no and 1 means yes.
	 */
	private static int selfPlayerCheckState = -1;
	private static int hwBlacklistState = -1;
	private static int glBlacklistState = -1;
	/**
	 * Parsed first_try_back_player list, null until the first getFirstTryBackPlayers call. The
	 * same instance is handed out afterwards, so callers copy it before changing it.
	 */
	private static ArrayList<Integer> firstTryBackPlayers = null;
	/**
	 * -1 until the stored hardware error count has been read; after that it mirrors the persisted
	 * value.
	 */
	private static int hardwareErrCount = -1;
	/**
	 * Each checked flag marks that the matching result flag below it holds a final, cached answer.
	 */
	private static boolean eac3Checked = false;
	private static boolean eac3Supported = false;
	private static boolean dolbyStateChecked = false;
	private static boolean dolbyStateOn = false;
	public static boolean avcChecked = false;
	public static boolean avcHwSupported = false;
	/**
	 * Set by getChannelId. getVersionName reuses its cached string only when the last lookup found
	 * a real channel id.
	 */
	private static boolean channelIdValid = false;
	private static String versionName = null;

	/**
	 * Returns the milliseconds since the previous call and restarts the clock. The first call
	 * primes the timestamp and so returns about 0; calls at 1000 and then 1250 return 250.
	 */
	public static long getElapsedMillis() {
		if (lastCallTimeMillis <= 0)
			lastCallTimeMillis = System.currentTimeMillis();

		long spentTimeMillis = System.currentTimeMillis() - lastCallTimeMillis;
		lastCallTimeMillis = System.currentTimeMillis();
		return spentTimeMillis;
	}

	/**
	 * Returns player ids in the order they should be tried, and repeats are allowed. playerType is
	 * the retry kind: 0 or 3 allows the soft-decoding player 3 as a fallback, 1 rebuilds the
	 * fallbacks from first_try_back_player, and 2 removes player 3. mediaFormat is only checked
	 * through isPlayerSupportsFormat. A null videoInfo is replaced with a default instance, so its
	 * getters can be called below.
	 */
	public static ArrayList<Integer> selectPlayers(Context context, TVK_PlayerVideoInfo videoInfo,
			String curDefn, int mediaFormat, boolean isH265,
			TVK_NetVideoInfo playbackDefList, int playerType)
	{
		// player ids: 1 system player, 2 self (FFmpeg) player, 3 self player with software decoding
		ArrayList playerIDs = new ArrayList();
		// These defaults hold for the legacy branch; the new-selection branch resets them to the
		// system player.
		String strategy = "FFMPEG by default";
		int player = 2;
		
		// New selection rules: the system player is the default, a user choice is read from
		// configuration, and format support favours the system player.
		if (useNewPlayerSelect){
			player = 1;
			strategy = "ANDROID by default";
			if (videoInfo == null) {
				Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr", "videoInfo is null");
				videoInfo = new TVK_PlayerVideoInfo();
			}
			// Without the self player, only the system player is listed, 1 + system_max_retry
			// times, with no other fallbacks. For example, system_max_retry = 2 gives [1,1,1].
			if (!isSelfPlayerAvailable(context)) {
				player = 1;
				strategy = "ANDROID, Force SysPlayer, selfpalyer not support";
				playerIDs.add(Integer.valueOf(player));
				for (int i = 0; i< MediaPlayerConfig.PlayerConfig.system_max_retry; i++){
					playerIDs.add(Integer.valueOf(player));
				}
			}else if (1 == videoInfo.getPlayerForceType()) {
				player = 1;
				strategy = "ANDROID, Force SysPlayer, app force";
				playerIDs.add(Integer.valueOf(player));
				for (int i = 0; i< MediaPlayerConfig.PlayerConfig.system_max_retry; i++){
					playerIDs.add(Integer.valueOf(player));
				}
			} else if (2 == videoInfo.getPlayerForceType()) {
				player = 2;
				strategy = "FFMPEG, Force self Player, app force";
				playerIDs.add(Integer.valueOf(player));
			} else if (3 == videoInfo.getPlayerForceType()) {
				player = 3;
				strategy = "FFMPEG_SOFT, Force self Player, app force";
				playerIDs.add(Integer.valueOf(player));
			} else {
				// A user setting of "system", "self" or "self_soft" overrides the configuration
				// rules. Any other value falls through to the H.265 and play-type rules.
				String playerChoice = ConfigFetcher.getUserConfigValue(context, "player_choice");
				if ("system".equalsIgnoreCase(playerChoice)){
					player = 1;
					strategy = "ANDROID, Force SysPlayer, user choice";
				}else if ("self".equalsIgnoreCase(playerChoice)){
					// "self" is honoured only when a hardware AVC decoder exists or FFmpeg may
					// switch to software decoding itself; otherwise the system player is used.
					if ((isAvcHwDecoderAvailable()) ||
						MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_ffmpeg)
					{
						player = 2;
						strategy = "FFMPEG, Force self, user choice";
					}else{
						player = 1;
						strategy = "ANDROID,  user chose self, but MediaCodec aren't supported,";
					}
				}else if ("self_soft".equalsIgnoreCase(playerChoice)){
					player = 3;
					strategy = "FFMPEG, Force self, force solfware dec, user choice";
				}else if (isH265){
					// For H.265, "self_soft" also requires the current definition to appear in
					// self_soft_hevc_definition. Any value not matched here, including unknown
					// config text, gives the system player. This branch also skips the self-player
					// retry limit below.
					if ("system".equalsIgnoreCase(MediaPlayerConfig.PlayerConfig.hevc_player)){
						player = 1;
						strategy = "ANDROID, SysPlayer for config,hevc_use_player = " + MediaPlayerConfig.PlayerConfig.hevc_player;
					}else if ("self".equalsIgnoreCase(MediaPlayerConfig.PlayerConfig.hevc_player)){
						player = 2;
						strategy = "FFMPEG, SelfPlayer for config,hevc_use_player = " + MediaPlayerConfig.PlayerConfig.hevc_player;
					}else if ("self_soft".equalsIgnoreCase(MediaPlayerConfig.PlayerConfig.hevc_player)
							&& !TextUtils.isEmpty(curDefn) && StringUtils.containsItem(MediaPlayerConfig.PlayerConfig.self_soft_hevc_definition, curDefn)){
						player = 3;
						strategy = "FFMPEG, SelfPlayer soft dec for config,hevc_use_player = " + MediaPlayerConfig.PlayerConfig.hevc_player + ", "
								+ "self_soft_hevc_definition = " + MediaPlayerConfig.PlayerConfig.self_soft_hevc_definition
								+ " mLastPlaybackDef = "+ curDefn;
					}else{
						player = 1;
						strategy = "ANDROID, SysPlayer for config,hevc_use_player =  " + MediaPlayerConfig.PlayerConfig.hevc_player;
					}
				}
				else{
					// If live_player is none of system, self or auto, player keeps the value 1 set
					// at the top of this branch.
					if (1 == videoInfo.getPlayType()){  // live
						if (MediaPlayerConfig.PlayerConfig.live_player.equalsIgnoreCase("system")){
							player = 1;
							strategy = "ANDROID for live config";
						}else if (MediaPlayerConfig.PlayerConfig.live_player.equalsIgnoreCase("self")){
							player = 2;
							strategy = "FFMPEG for live config";
						}else if (MediaPlayerConfig.PlayerConfig.live_player.equalsIgnoreCase("auto")){
							if (MediaPlayerConfig.PlayerConfig.live_fmt.equalsIgnoreCase("hls")){
								player = 2;
								strategy = "FFMPEG for live hls";
							}else{
								player = 2;
								strategy = "FFMPEG for live flv";
							}
						}
					}else if (8 == videoInfo.getPlayType()){ // loop
						if (MediaPlayerConfig.PlayerConfig.loop_player.equalsIgnoreCase("system")){
							player = 1;
							strategy = "ANDROID for loop config";
						}else if (MediaPlayerConfig.PlayerConfig.loop_player.equalsIgnoreCase("self")){
							player = 2;
							strategy = "FFMPEG for loop config";
						}else if (MediaPlayerConfig.PlayerConfig.loop_player.equalsIgnoreCase("auto")){
							player = 2;
							strategy = "FFMPEG for loop default";
						}
					}else if ((2 == videoInfo.getPlayType()) || (3 == videoInfo.getPlayType())){
						if (MediaPlayerConfig.PlayerConfig.vod_player.equalsIgnoreCase("system")){
							player = 1;
							strategy = "ANDROID for vod config";
						}else if (MediaPlayerConfig.PlayerConfig.vod_player.equalsIgnoreCase("self")){
							player = 2;
							strategy = "FFMPEG for vod config";
						}else if (videoInfo.isScreenShotPage() || "SHORT_VIDEO".equalsIgnoreCase(videoInfo.getPlayMode())){
							player = 2;
							strategy = "FFMPEG for ScreenShotPage or hot point";
						}else if (isPlayerSupportsFormat(1, mediaFormat)){
							player = 1;
							strategy = "ANDROID for mediaFormat:" + mediaFormat;
						}else if (isPlayerSupportsFormat(2, mediaFormat)){
							player = 2;
							strategy = "FFMPEG for mediaFormat:" + mediaFormat;
						}else{
							player = 2;
							strategy = "FFMPEG for None players support mediaFormat:" + mediaFormat;
						}
					}else if (4 == videoInfo.getPlayType()){  // local
						player = 2;
						strategy = "FFMPEG for local files";
					}else if (5 == videoInfo.getPlayType()){
						player = 2;
						strategy = "FFMPEG for external url";
					}else{
						player = 2;
						strategy = "FFMPEG for Unknown playbackType:" + videoInfo.getPlayType();
					}
					
					// The stored count of self-player retries is read through the application
					// context, and unparsable text counts as 0. If the self player was chosen and
					// the count exceeds use_self_max_retry, the choice drops to the system player.
					// For example, 4 retries against a limit of 3 gives player 1.
					int self_player_retry_times = StringUtils.parseIntOrDefault(ConfigFetcher.getConfigValue(TencentVideo.getApplicationContext(), "self_player_retry_times"), 0);
					Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr", "selectPlayer(),selfPlayerRetryTimes=" + self_player_retry_times + "use_self_max_retry=" + MediaPlayerConfig.PlayerConfig.use_self_max_retry);
					if ((2 == player) && (self_player_retry_times > MediaPlayerConfig.PlayerConfig.use_self_max_retry)){
						player = 1;
						strategy = "ANDROID, FFMPEG beyond max try";
					}
				}
				
				// The chosen player goes first. The system player is appended whenever it supports
				// the format, even when it is already first, so the list can start with [1,1].
				playerIDs.add(Integer.valueOf(player));
				
				if (isPlayerSupportsFormat(1, mediaFormat))
					playerIDs.add(Integer.valueOf(1));
				
				Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr", 
										"first player id:" + player + ", is_allow_system_2_self:" + MediaPlayerConfig.PlayerConfig.is_allow_system_2_self + 
										", is_allow_switch_2_soft_in_ffmpeg:" + MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_ffmpeg + 
										", is_allow_switch_2_soft_in_mgr:" + MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_mgr + ", player retry type:" + playerType + ", isMediaCodecSupported:" + isAvcHwDecoderAvailable());
				// Fallbacks after a system-player first choice. Self is added when system-to-self
				// switching is allowed, FFmpeg does not switch to soft decoding on its own, and
				// hardware AVC exists; otherwise the system player is repeated if it supports the
				// format. Trace: format 2 on API 14+, no system-to-self, soft_in_mgr true,
				// soft_in_ffmpeg false, playerType 0 gives [1,1,1,3].
				if (1 == player){
					if (MediaPlayerConfig.PlayerConfig.is_allow_system_2_self && !MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_ffmpeg && isAvcHwDecoderAvailable()){
						playerIDs.add(Integer.valueOf(2));
					}else if (isPlayerSupportsFormat(1, mediaFormat)){
						playerIDs.add(Integer.valueOf(1));
					}
					
					if (MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_mgr && !MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_ffmpeg){
						if (videoInfo != null && (3 == playerType || 0 == playerType)){
							playerIDs.add(Integer.valueOf(3));
						}
					}
				}else if (2 == player){
					if (MediaPlayerConfig.PlayerConfig.is_allow_self_2_system){
						if (isPlayerSupportsFormat(1, mediaFormat))
							playerIDs.add(Integer.valueOf(1));
					}
					
					if (MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_mgr && !MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_ffmpeg){
						if (videoInfo != null && (3 == playerType || 0 == playerType)){
							playerIDs.add(Integer.valueOf(3));
						}
					}
				}
				
				
				Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr", "is_allow_decreases_definition:" + MediaPlayerConfig.PlayerConfig.is_allow_decreases_definition);
				// Definition-decrease handling applies only to play types 2 and 1.
				if ((2 == videoInfo.getPlayType()) || (1 == videoInfo.getPlayType())){
					int currDefIndex = -1;
					
					if (MediaPlayerConfig.PlayerConfig.is_allow_decreases_definition){
						if (playbackDefList != null ){
							// currDefIndex stays -1 when no definition list is given. An index of
							// 0 or below skips the decrease and only makes sure the soft player 3
							// is present, if it is allowed.
							currDefIndex = PlayerStrategyHelper.indexOfDefinition(playbackDefList.getCurDefinition(), playbackDefList.getDefinitionList());
						}
						
						if (currDefIndex <= 0){
							Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr", "definitionList.size = " + (playbackDefList != null ? playbackDefList.getDefinitionList().size() : 0));
							Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr", "ignore decrease definition");
							if (!playerIDs.contains(Integer.valueOf(3))){
								if ((isSelfPlayerAvailable(context)) && MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_mgr && !MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_ffmpeg){
									Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr", "add soft_dec player");
									playerIDs.add(Integer.valueOf(3));
								}
							}
						}else if (null != videoInfo){
							// For retry type 1, everything after the first player is replaced by a
							// filtered copy of first_try_back_player. Without the self player, ids
							// 2 and 3 are dropped. With system-to-self allowed and hardware AVC
							// present, id 3 is dropped unless manager-level soft switching is on.
							// Otherwise id 2 is dropped. remove(Integer) deletes only the first
							// matching entry.
							if (1 == playerType) {
								Integer firstPlayer = (Integer) playerIDs.get(0);
								playerIDs.clear();
								playerIDs.add(firstPlayer);
								if (!TextUtils.isEmpty(MediaPlayerConfig.PlayerConfig.first_try_back_player)) {
									// This returns the cached static list itself, not a copy, so
									// it is copied before the removals below.
									ArrayList<Integer> firsTryBackPlayer = getFirstTryBackPlayers();
									if (null != firsTryBackPlayer){
										firsTryBackPlayer = new ArrayList<Integer>(firsTryBackPlayer);
										if (!isSelfPlayerAvailable(context)) {
											firsTryBackPlayer.remove(Integer.valueOf(2));
											firsTryBackPlayer.remove(Integer.valueOf(3));
										} else if (MediaPlayerConfig.PlayerConfig.is_allow_system_2_self
												&& !MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_ffmpeg
												&& isAvcHwDecoderAvailable()) {
											if (!MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_mgr
													|| MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_ffmpeg) {
												firsTryBackPlayer.remove(Integer.valueOf(3));
											}
										} else {
											firsTryBackPlayer.remove(Integer.valueOf(2));
										}
										playerIDs.addAll(firsTryBackPlayer);
									}
								}
							} else if (2 == playerType) {
								// Only the first occurrence of player 3 is removed; a second 3 in
								// the list would stay.
								playerIDs.remove(Integer.valueOf(3));
							} 
						}
					}
				}
			}
			
			if (playerIDs != null){
				// Builds a trace such as "2,1,3," for the log.
				StringBuffer playerIDString = new StringBuffer();
				Iterator iterator = playerIDs.iterator();
				for(;iterator.hasNext();){
					Integer playerID = (Integer) iterator.next();
					playerIDString.append(playerID + ",");
				}
				Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr", "[selectPlayer], players:" + playerIDString);
			}
		}else{
			// Legacy rules. A forced type 3 is not special here and goes through the configuration
			// rules, an unknown hevc_player value falls back to self, and format support prefers
			// the self player.
			if (videoInfo == null) {
				Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr", "videoInfo is null");
				videoInfo = new TVK_PlayerVideoInfo();
			}
			if (!isSelfPlayerAvailable(context)) {
				player = 1;
				strategy = "ANDROID, Force SysPlayer, selfpalyer not support";
				playerIDs.add(Integer.valueOf(player));
				for (int i = 0; i< MediaPlayerConfig.PlayerConfig.system_max_retry; i++){
					playerIDs.add(Integer.valueOf(player));
				}
			}else if (1 == videoInfo.getPlayerForceType()) {
				player = 1;
				strategy = "ANDROID, Force SysPlayer, app force";
				playerIDs.add(Integer.valueOf(player));
				for (int i = 0; i< MediaPlayerConfig.PlayerConfig.system_max_retry; i++){
					playerIDs.add(Integer.valueOf(player));
				}
			} else if (2 == videoInfo.getPlayerForceType()) {
				player = 2;
				strategy = "FFMPEG, Force self Player, app force";
				playerIDs.add(Integer.valueOf(player));
			} else {
				// In this branch "self_soft" for H.265 does not check the current definition, and
				// unmatched config text gives the self player.
				if (isH265){
					if ("system".equalsIgnoreCase(MediaPlayerConfig.PlayerConfig.hevc_player)){
						player = 1;
						strategy = "ANDROID, SysPlayer for config,hevc_use_player = " + MediaPlayerConfig.PlayerConfig.hevc_player;
					}else if ("self".equalsIgnoreCase(MediaPlayerConfig.PlayerConfig.hevc_player)){
						player = 2;
						strategy = "FFMPEG, SelfPlayer for config,hevc_use_player = " + MediaPlayerConfig.PlayerConfig.hevc_player;
					}else if ("self_soft".equalsIgnoreCase(MediaPlayerConfig.PlayerConfig.hevc_player)){
						player = 3;
						strategy = "FFMPEG, SelfPlayer soft dec for config,hevc_use_player = " + MediaPlayerConfig.PlayerConfig.hevc_player;
					}else{
						player = 2;
						strategy = "FFMPEG, SelfPlayer for default,hevc_use_player = " + MediaPlayerConfig.PlayerConfig.hevc_player;
					}
				}
				else{
					if (1 == videoInfo.getPlayType()){  // live
						if (MediaPlayerConfig.PlayerConfig.live_player.equalsIgnoreCase("system")){
							player = 1;
							strategy = "ANDROID for live config";
						}else if (MediaPlayerConfig.PlayerConfig.live_player.equalsIgnoreCase("self")){
							player = 2;
							strategy = "FFMPEG for live config";
						}else if (MediaPlayerConfig.PlayerConfig.live_player.equalsIgnoreCase("auto")){
							if (MediaPlayerConfig.PlayerConfig.live_fmt.equalsIgnoreCase("hls")){
								player = 2;
								strategy = "FFMPEG for live hls";
							}else{
								player = 2;
								strategy = "FFMPEG for live flv";
							}
						}
					}else if (8 == videoInfo.getPlayType()){ // loop
						if (MediaPlayerConfig.PlayerConfig.loop_player.equalsIgnoreCase("system")){
							player = 1;
							strategy = "ANDROID for loop config";
						}else if (MediaPlayerConfig.PlayerConfig.loop_player.equalsIgnoreCase("self")){
							player = 2;
							strategy = "FFMPEG for loop config";
						}else if (MediaPlayerConfig.PlayerConfig.loop_player.equalsIgnoreCase("auto")){
							player = 2;
							strategy = "FFMPEG for loop default";
						}
					}else if ((2 == videoInfo.getPlayType()) || (3 == videoInfo.getPlayType())){
						if (MediaPlayerConfig.PlayerConfig.vod_player.equalsIgnoreCase("system")){
							player = 1;
							strategy = "ANDROID for vod config";
						}else if (MediaPlayerConfig.PlayerConfig.vod_player.equalsIgnoreCase("self")){
							player = 2;
							strategy = "FFMPEG for vod config";
						}else if (videoInfo.isScreenShotPage() || "SHORT_VIDEO".equalsIgnoreCase(videoInfo.getPlayMode())){
							player = 2;
							strategy = "FFMPEG for ScreenShotPage or hot point";
						}else{
							// a screen diagonal above 980 pixels counts as a big screen
							boolean isBigScreenDevice = true;
							if (null == context) {
								isBigScreenDevice = true;
							} else {
								int screenWidth = context.getResources()
										.getDisplayMetrics().widthPixels;
								int screenHeight = context.getResources()
										.getDisplayMetrics().heightPixels;
								// The diagonal is measured in pixels. For example, 1080x1920 gives
								// about 2203 and counts as big, while 480x800 gives about 933 and
								// counts as small. A null context counts as big.
								if (Math.sqrt(screenWidth * screenWidth
										+ screenHeight * screenHeight) > 980) {
									isBigScreenDevice = true;
								} else {
									isBigScreenDevice = false;
								}
							}

							// Small screens playing mp4, hd, shd or fhd get the self player; the
							// check is case-insensitive.
							if (!isBigScreenDevice && null != curDefn && (curDefn.equalsIgnoreCase("mp4") ||
										curDefn.equalsIgnoreCase("hd") ||
										curDefn.equalsIgnoreCase("shd") ||
										curDefn.equalsIgnoreCase("fhd"))) {
									Logger.log("PlayerStrategy.java", 0, 20, "MediaPlayerMgr", "screen too small to use ffmpegplayer");
									player = 2;
									strategy = "FFMPEG for HD with small screen";
							} else{
								if (isPlayerSupportsFormat(2, mediaFormat)){
									player = 2;
									strategy = "FFMPEG for mediaFormat:" + mediaFormat;
								}else if (isPlayerSupportsFormat(1, mediaFormat)){
									player = 1;
									strategy = "ANDROID for mediaFormat:" + mediaFormat;
								}else{
									player = 2;
									strategy = "FFMPEG for None players support mediaFormat:" + mediaFormat;
								}
							}
						}
					}else if (4 == videoInfo.getPlayType()){  // local
						player = 2;
						strategy = "FFMPEG for local files";
					}else if (5 == videoInfo.getPlayType()){
						player = 2;
						strategy = "FFMPEG for external url";
					}else{
						player = 2;
						strategy = "FFMPEG for Unknown playbackType:" + videoInfo.getPlayType();
					}
					
				}
				
				playerIDs.add(Integer.valueOf(player));
				if (useNewPlayerSelect && isPlayerSupportsFormat(1, mediaFormat)){
					playerIDs.add(Integer.valueOf(1));
				}
				
				Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr", "first player id:" + player + ", is_allow_system_2_self:" + MediaPlayerConfig.PlayerConfig.is_allow_system_2_self
					+ ", is_allow_switch_2_soft_in_ffmpeg:" + MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_ffmpeg
					+ ", is_allow_switch_2_soft_in_mgr:" + MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_mgr
					+ ", player retry type:" + playerType
					+ ", isMediaCodecSupported:" + isAvcHwDecoderAvailable());
				
				// Legacy fallback for a system first choice. Self is added whenever system-to-self
				// switching is allowed, with no hardware AVC check, followed by the soft player
				// under the retry-type rule. For example, with both switches on and playerType 0
				// the list is [1,2,3].
				if (1 == player){
					if (MediaPlayerConfig.PlayerConfig.is_allow_system_2_self){
						playerIDs.add(Integer.valueOf(2));
					}
					
					if (MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_mgr && !MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_ffmpeg){
						if (videoInfo != null && (3 == playerType || 0 == playerType)){
							playerIDs.add(Integer.valueOf(3));
						}
					}
				}else if (2 == player){
					if (MediaPlayerConfig.PlayerConfig.is_allow_self_2_system){
						if (isPlayerSupportsFormat(1, mediaFormat))
							playerIDs.add(Integer.valueOf(1));
					}
					
					if (MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_mgr && !MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_ffmpeg){
						if (videoInfo != null && (3 == playerType || 0 == playerType)){
							playerIDs.add(Integer.valueOf(3));
						}
					}
				}
			}
		}
		
		Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr","[selectPlayer]:" + strategy + ", chip:" + Build.CPU_ABI + ", chip2: " + Build.CPU_ABI2 + ", arch: " + DeviceUtils.getCpuArch());
		return playerIDs;
	}

	/**
	 * The result is computed once and cached in hwBlacklistState. The device is blacklisted when
	 * its IMEI is in a fixed list, when Build.MODEL is in a fixed model list, or, under new
	 * selection, when no hardware AVC decoder exists. Changing useNewPlayerSelect after the first
	 * call does not change the cached answer.
	 */
	public static boolean isHwDecBlacklisted(Context context) {
		boolean isBlackListed = false;
		if (hwBlacklistState != -1) {
			isBlackListed = hwBlacklistState == 0 ? false : true;
			return isBlackListed;
		}

		// 0 is stored before the checks, so any path that does not blacklist leaves a cached
		// false.
		hwBlacklistState = 0;
		String IMEI = DeviceUtils.getDeviceImei(context);
		// An empty IMEI skips the IMEI list and goes straight to the model checks.
		if ((TextUtils.isEmpty(IMEI)) || (
			 (!IMEI.equals("860000000000001")) && (!IMEI.equals("860000000000002")) &&
			 (!IMEI.equals("860000000000003")) && (!IMEI.equals("860000000000004")) &&
			 (!IMEI.equals("860000000000005")) && (!IMEI.equals("860000000000006")) && 
			 (!IMEI.equals("860000000000007")) && (!IMEI.equals("860000000000008")) &&
			 (!IMEI.equals("860000000000009")) && (!IMEI.equals("860000000000010")))){
			String deviceName = Build.MODEL;
            if ((!TextUtils.isEmpty(deviceName))
                    && ((deviceName.equals("SM-J7008"))
                    || (deviceName.equals("SM-J5008"))
                    || (deviceName.equals("TCL i806")) || (deviceName.equals("NX511J"))
                    || (deviceName.equals("vivo Y11i T"))
                    || (deviceName.equals("\u957f\u8679\u667a\u80fd\u7535\u89c6"))
                    || (deviceName.equals("MI 1S")))) {
                Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr", "isBlackListForHardwareDec, deviceName: " + deviceName);
                hwBlacklistState = 1;
                isBlackListed = true;
            }else if (useNewPlayerSelect){
            	if (!isAvcHwDecoderAvailable()){
            		Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr", "isBlackListForHardwareDec, MediaCodec is not supported");
            		hwBlacklistState = 1;
            		isBlackListed = true;
            	}else{
            		Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr", "isBlackListForHardwareDec, MediaCodec is supported");
            	}
            }
		}	
        else {
            Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr", "isBlackListForHardwareDec, deviceIMEI: " + IMEI);
            hwBlacklistState = 1;
            isBlackListed = true;
        }
		return isBlackListed;
	}
	
	/**
	 * All three must hold: the is_dolby_on config, a device E-AC3 decoder (cached through
	 * isEac3Supported), and speed play being off.
	 */
	public static boolean shouldUseDolby(Context context, boolean SpeedPlayEnable)
	{
		return (MediaPlayerConfig.PlayerConfig.is_dolby_on && (isEac3Supported(context)) && !SpeedPlayEnable);
	}
	
	/**
	 * Requires a non-null PlayerNative instance on every call. The cached state is set to 0 on the
	 * first successful call, and 0 means available; a stored 1 would make this return false.
	 */
	public static boolean isSelfPlayerAvailable(Context context)
	{
		boolean selfPlayerAvailable = false;
		PlayerNative playerNative = PlayerNative.GetPlayerInstance(context);
		if (null != playerNative){
			selfPlayerAvailable = true;
			int checkState = -1;
			if (selfPlayerCheckState != -1){
				checkState = selfPlayerCheckState == 0 ? 0 : 1;
			}else{
				selfPlayerCheckState = 0;
				checkState = 0;
			}
			
			if (0 == checkState){
				selfPlayerAvailable = true;
			}else{
				selfPlayerAvailable = false;
			}
		}
		
		return selfPlayerAvailable;
	}
	
	/**
	 * Compares the first four characters, ignoring case. Both strings need at least four
	 * characters, because regionMatches returns false when the region runs past either end, so
	 * "hd" against "hd" gives false. "uhd_a" against "UHD_b" gives true.
	 */
	public static boolean isSameResolutionFamily(String curDefn, String nextDefn)
	{
		if (TextUtils.isEmpty(curDefn) || TextUtils.isEmpty(nextDefn))
		{
			return false;
		}
		return curDefn.regionMatches(true, 0, nextDefn, 0, 4);
	}
	
	/**
	 * Returns decoder types in the order to try them. Checks run in a fixed order and the first
	 * failing one ends the search with its code. If none fails, the cloud list ha_test_list is
	 * used unless it is "ha_auto", in which case a local choice is made from API level, blacklists
	 * and config.
	 */
	public static ArrayList<Integer> getHwAccelerationStrategy(Context context){
		// decoder types: 1 software, 2 OMX, 3 stagefright, 4 MediaCodec, 5 MediaCodec on an OpenGL surface
		String strategy = "";
		int decType;
		haStrategyCode = 0;
		
		ArrayList mHWAccStrategyList = new ArrayList();
		if ((haStrategyList != null) && (!TextUtils.isEmpty(haStrategyList)))
		{
			mHWAccStrategyList = getHwStrategyFromOverride(context);
		}
		else{
			// The legacy rules seed the software decoder, so every early exit below returns [1];
			// under new selection those exits return an empty list.
			if (!useNewPlayerSelect)
				mHWAccStrategyList.add(Integer.valueOf(1));
			
			 strategy = MediaPlayerConfig.PlayerConfig.ha_test_list;
			 
			 Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr", "[getHarewareAccelerationStrategy] HA_test_list: " + strategy);
			 
			 if (TextUtils.isEmpty(strategy)){
				 haStrategyCode = 3;
			 }else if (!MediaPlayerConfig.PlayerConfig.is_force_ha && !isHwDecodingEnabled(context)){
				 haStrategyCode = 4;
			 }else if (DeviceUtils.getRomSdkVersion() != DeviceUtils.getSdkVersion()){
				 haStrategyCode = 9;
			 }else if (isHwDecBlacklisted(context)){
				 Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr", "[getHarewareAccelerationStrategy] Force S/W decoding for IMEI:" + DeviceUtils.getDeviceImei(context));
				 haStrategyCode = 3;
			 }else if(getHwTotalErrCount(context) >= MediaPlayerConfig.PlayerConfig.ha_max_err){
				 Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr", "Has reach HA max error count!!");
				 haStrategyCode = 8;
			 }else{
				 try {
					 ArrayList mParsedCloudList = new ArrayList();
					 // A parsed cloud list replaces the default. Only the exact text "ha_auto"
					 // asks for the local choice below.
					 boolean useLocalStrategy = parseHwStrategyList(mParsedCloudList, strategy);
					 if (!useLocalStrategy){
						 Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr", "[getHarewareAccelerationStrategy] using cloud strategy");
						 
						 mHWAccStrategyList = mParsedCloudList;
					 }else{
						 // The local choice starts from an empty list, so the software seed added
						 // above is not kept here.
						 mHWAccStrategyList.clear();
						 // On API 16+ with the model not in the MediaCodec blacklist, decType 4 is
						 // used. With is_mediacodec_use_opengl on, type 5 is placed before it
						 // unless the model is blacklisted for GL textures, and that check is
						 // cached in glBlacklistState. For example, with soft_in_ffmpeg also true
						 // the result is [5,4,1].
						 if ((DeviceUtils.getSdkVersion() >= 16) && (!isInvolvedInBlacklist(4))){
							 //use mediacodec
							 Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr", "[getHarewareAccelerationStrategy] local mediacodec");
							 decType = 4;
							 if (MediaPlayerConfig.PlayerConfig.is_mediacodec_use_opengl){
								 //use surface texture
								 boolean blackListForGLTexture = false;
								 if (glBlacklistState != -1){
									 blackListForGLTexture = glBlacklistState == 0? false : true;
								 }else{
									 glBlacklistState = 0;
									 String deviceName = Build.MODEL;
									 if ((!TextUtils.isEmpty(deviceName))
											 && (deviceName.equals("R7Plus")))
									 {
										 Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr", "isBlackListForHardwareDec, deviceName: " + deviceName);
										 glBlacklistState = 1;
										 blackListForGLTexture = true;
									 }
								 }

								 if (!blackListForGLTexture){
									 mHWAccStrategyList.add(Integer.valueOf(5));
								 }
							 	}
						 }else if ((DeviceUtils.getSdkVersion() >= 14) && 
								 (PlayerNative.isCanTryHwDec()) && (!isInvolvedInBlacklist(3))){
				                if (MediaPlayerConfig.PlayerConfig.android40_stop_hw) {
				                    decType = 1;
				                    Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr", "[getHarewareAccelerationStrategy] local stagefright,config close");
				                }else{
				                	Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr", "[getHarewareAccelerationStrategy] local stagefright");
				                	 decType = 3;
				                }
						 }else{
							 Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr", "[getHarewareAccelerationStrategy] unsupported OS");
							 
							 decType = 1;
							 haStrategyCode = 5;
						 }
						
						 mHWAccStrategyList.add(Integer.valueOf(decType));
						 // New selection never lists software alone, so this path can return an
						 // empty list.
						 if (useNewPlayerSelect && (1 == decType)){
							 mHWAccStrategyList.remove(Integer.valueOf(decType));
						 }
						 // Software is appended as the last fallback only when FFmpeg may switch
						 // to it itself.
						 if ((decType != 1) && 
								 (MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_ffmpeg)){
							 mHWAccStrategyList.add(Integer.valueOf(1));
						 }
					 }
				 } catch (Exception e) {
					// Any failure while building the list leaves only software.
					Logger.logException("PlayerStrategy",e);
					haStrategyCode = 1;
					mHWAccStrategyList.clear();
					mHWAccStrategyList.add(Integer.valueOf(1));
				}
			 }
		}

		return mHWAccStrategyList;
	}
	
	/**
	 * Builds the list from haStrategyList. Empty text gives [1]. A parsed list replaces it, and
	 * "ha_auto" picks by API level alone: API 16+ gives [4,1], native hardware decoding gives
	 * [3,2,1], and otherwise [1]. Unlike the main path, blacklists and crash counters are not
	 * consulted here.
	 */
	public static ArrayList<Integer> getHwStrategyFromOverride(Context context){		
		ArrayList strategyList = new ArrayList();
		
		strategyList.add(Integer.valueOf(1));
		if (TextUtils.isEmpty(haStrategyList)){
			haStrategyCode = 3;
		}else{
			try {
				ArrayList mParsedList = new ArrayList<Integer>();
				if (!parseHwStrategyList(mParsedList, haStrategyList)){
					strategyList = mParsedList;
				}else{
					if (DeviceUtils.getSdkVersion() >= 16){
						strategyList.clear();
						strategyList.add(Integer.valueOf(4));
						strategyList.add(Integer.valueOf(1));
					}else if (PlayerNative.isCanTryHwDec()){
						strategyList.clear();
						strategyList.add(Integer.valueOf(3));
						strategyList.add(Integer.valueOf(2));
						strategyList.add(Integer.valueOf(1));
					}else{
						haStrategyCode = 5;
						strategyList.clear();
						strategyList.add(Integer.valueOf(1));
					}
				}
			} catch (Exception e) {
				Logger.logException("PlayerStrategy",e);
				haStrategyCode = 1;
				strategyList.clear();
				strategyList.add(Integer.valueOf(1));
			}
		}
		
		return strategyList;
	}
	
	/**
	 * Fills destList from comma-separated tokens, ignoring case. Order and duplicates are kept,
	 * and unknown tokens are skipped. For example, "ha_mediacodec,foo,ha_software" gives [4,1] and
	 * returns false. Only the exact, case-sensitive "ha_auto" returns true and leaves the list
	 * empty, so "HA_AUTO" is treated as an unknown token and also gives an empty list.
	 */
	private static boolean parseHwStrategyList(ArrayList<Integer> destList, String sourceList){
		boolean useLocalStrategy = false;
		destList.clear();
		try {
			// Empty text means software only under the legacy rules, and an empty list under new
			// selection.
			if (TextUtils.isEmpty(sourceList)){
				if (!useNewPlayerSelect){
					destList.add(Integer.valueOf(1));
				}
			}
			else if (TextUtils.equals("ha_auto", sourceList)) {
				useLocalStrategy = true;
			} else {
				String[] strategys = sourceList.split(",");
				if (null == strategys){
					destList.add(Integer.valueOf(1));
				}else{
					for(int i = 0; i < strategys.length; i++){
						if ("ha_omx".equalsIgnoreCase(strategys[i])){
							destList.add(Integer.valueOf(2));
						}else if ("ha_stagefright".equalsIgnoreCase(strategys[i])){
							destList.add(Integer.valueOf(3));
						}else if ("ha_mediacodec".equalsIgnoreCase(strategys[i])){
							destList.add(Integer.valueOf(4));
						}else if ("ha_software".equalsIgnoreCase(strategys[i])){
							destList.add(Integer.valueOf(1));
						}
					}
				}
			}
		} catch (Exception e) {
			Logger.logException("PlayerStrategy",e);
			destList.clear();
			destList.add(Integer.valueOf(1));
		}
		
		// A result of exactly [1] marks the strategy as software-only, whatever path produced it.
		if ((1 == destList.size()) && ((1 == destList.get(0).intValue())))
			haStrategyCode = 3;
		
		return useLocalStrategy;
	}
	
	/**
	 * Matches Build.MODEL, ignoring case, against the comma-separated blacklist for decoder types
	 * 2, 3 or 4. Any other type has no list and returns false. Entries are not trimmed, so in "a,
	 * b" the second entry is " b". Any exception is logged and the result is false.
	 */
	private static boolean isInvolvedInBlacklist(int decType){
		boolean involved = false;
		String blacklist = "";
		
		if (2 == decType){
			blacklist = MediaPlayerConfig.PlayerConfig.ha_omx_blacklist;
		}else if (3 == decType){
			blacklist = MediaPlayerConfig.PlayerConfig.ha_stagefright_blacklist;
		}else if (4 == decType){
			blacklist = MediaPlayerConfig.PlayerConfig.ha_mediacodec_blacklist;
		}
		
		Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr", "[isInvolvedInBlacklist] blacklist: " + blacklist);
		
		try {
			if (!TextUtils.isEmpty(blacklist)){
				String[] tempArray = blacklist.split(",");
				if (tempArray != null)
				{
					for (int i = 0;i < tempArray.length; i++){
						String deviceName = Build.MODEL;
						if (deviceName.equalsIgnoreCase(tempArray[i])){
							involved = true;
							return involved;
						}
					}
				}
			}
		} catch (Exception e) {
			Logger.logException("PlayerStrategy",e);
		}
		
		return involved;
	}
	
	/**
	 * Only live playback (type 1) can give anything other than 2, and info must be non-null. The
	 * "livetype" entry of the config map wins: "hls" or "flv" (case-sensitive) give 2, and any
	 * other value gives 3. Without that entry, live_fmt "hls" gives 2; "flv" gives 1 when the self
	 * player is available and live_player is not "system"; any other value gives 0 with the self
	 * player, and otherwise 2.
	 */
	public static int getPlayFormat(Context context, TVK_PlayerVideoInfo info){
		int playTempFormat = 2;

		if (1 == info.getPlayType()) {
			if (info != null && info.getConfigMap() != null
					&& info.getConfigMap().containsKey("livetype")) {
				if (info.getConfigMap().get("livetype").equals("hls")) {
					playTempFormat = 2;
					return playTempFormat;
				} else if (info.getConfigMap().get("livetype").equals("flv")) {
					playTempFormat = 2;
					return playTempFormat;
				} else {
					playTempFormat = 3;
					return playTempFormat;
				}
			}

			if (MediaPlayerConfig.PlayerConfig.live_fmt.equalsIgnoreCase("hls")) {
				playTempFormat = 2;
			} else if ((MediaPlayerConfig.PlayerConfig.live_fmt
                    .equalsIgnoreCase("flv"))
					&& (isSelfPlayerAvailable(context))
					&& (!MediaPlayerConfig.PlayerConfig.live_player
							.equalsIgnoreCase("system"))) {
				playTempFormat = 1;
			} else if (isSelfPlayerAvailable(context)) {
				playTempFormat = 0;
			}
		}
		
		return playTempFormat;
	}
	
	 /**
	  * Returns the format code for on-demand requests. Without the self player, or with vod_player
	  * set to "system", an offline record gives 0, an hls vod_fmt on API 14+ gives 3, and anything
	  * else gives 1. Otherwise the config map, the play mode and then vod_fmt decide, and 0
	  * remains when nothing matches.
	  */
	 @SuppressLint({"DefaultLocale"})
	  public static int getDefinitionFormat(Context context, TVK_PlayerVideoInfo info, String definition)
	  {
	    int playTempFormat = 0;
	    
		Logger.log("PlayerStrategy.java",
				0,
				40,
				"MediaPlayerMgr",
				"Phone information: MODEL=" + Build.MODEL
						+ " | MANUFACTURER=" + Build.MANUFACTURER
						+ " | VERSION.RELEASE=" + Build.VERSION.RELEASE);
	    
	    String vts_format = MediaPlayerConfig.PlayerConfig.vod_fmt;
		Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr",
				"player_config|vod_fmt=" + vts_format + ", vod_player="
						+ MediaPlayerConfig.PlayerConfig.vod_player
						+ ", isSelfPlayerAvailable="
						+ isSelfPlayerAvailable(context)
						+ ", hotpoint_fmt: "
						+ MediaPlayerConfig.PlayerConfig.hot_point_fmt);
	    
	    // isSelfPlayerAvailable is called again here, after the log line; both calls read the same
	    // cached state.
	    if ((!isSelfPlayerAvailable(context)) || (MediaPlayerConfig.PlayerConfig.vod_player.equalsIgnoreCase("system")))
	    {
	      if ((null != FactoryManager.getPlayManager()) && FactoryManager.getPlayManager().isOfflineRecord(info.getVid(), definition))
	      {
	        Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr", "is Local video,return auto");
	      }
	      else if ((!TextUtils.isEmpty(vts_format)) && (vts_format.equalsIgnoreCase("hls")) && (isIceCreamOrLater()))
	      {
	        playTempFormat = 3;
	      }
	      else
	      {
	        playTempFormat = 1;
	      }
	    }
	    else
	    {
	      if ((info != null) && (info.getConfigMap() != null) && (info.getConfigMap().containsKey("dltype")))
	      {
	        // A positive "dltype" is returned as-is, so "7" gives 7. Unparsable text or 0 falls
	        // through to the rules below.
	        int dltype = StringUtils.parseIntOrDefault((String)info.getConfigMap().get("dltype"), 0);
	        if (dltype > 0)
	        {
	          playTempFormat = dltype;
	          return playTempFormat;
	        }
	      }
	      
	      if (info != null && !TextUtils.isEmpty(info.getPlayMode()) &&
	          (info.getPlayMode().equals("extern_video_output")
	           || info.getPlayMode().equals("cache_video")))
	      {
	        playTempFormat = 1;
	      }
	      else if (info != null && "SHORT_VIDEO".equalsIgnoreCase(info.getPlayMode()))
	      {
	        // Short-video mode maps hot_point_fmt as mp4 to 1, hls to 3 and 5min_mp4 to 4; any
	        // other value keeps 0.
	        if (MediaPlayerConfig.PlayerConfig.hot_point_fmt.equalsIgnoreCase("mp4"))
	        {
	          playTempFormat = 1;
	        }
	        else if (MediaPlayerConfig.PlayerConfig.hot_point_fmt.equalsIgnoreCase("hls"))
	        {
	          playTempFormat = 3;
	        }
	        else if (MediaPlayerConfig.PlayerConfig.hot_point_fmt.equalsIgnoreCase("5min_mp4"))
	        {
	          playTempFormat = 4;
	        }
	      }
	      else if (!TextUtils.isEmpty(vts_format))
	      {
	        // vod_fmt maps hls to 3, mp4 to 1, 5min_mp4 to 4 and 20min_mp4 to 5; any other value
	        // keeps 0.
	        if (vts_format.equalsIgnoreCase("hls"))
	        {
	          playTempFormat = 3;
	        }
	        else if (vts_format.equalsIgnoreCase("mp4"))
	        {
	          playTempFormat = 1;
	        }
	        else if (vts_format.equalsIgnoreCase("5min_mp4"))
	        {
	          playTempFormat = 4;
	        }
	        else if (vts_format.equalsIgnoreCase("20min_mp4"))
	        {
	          playTempFormat = 5;
	        }
	      }
	    }

	    return playTempFormat;
	  }
	 
	  /**
	   * Short video with no definition falls back to hot_point_def, and an empty definition
	   * otherwise gives "". "hd" for play types 2 or 3 becomes "mp4" when getDefinitionFormat
	   * returns 1; for example, with vod_fmt mp4 on the self path, "HD" gives "mp4". Every other
	   * definition is returned unchanged. The hd check needs a non-null info.
	   */
	  public static String resolveDefinition(Context context, TVK_PlayerVideoInfo info, String definition)
	  {
	    String definitionParse;
	    if ((info != null) && ("SHORT_VIDEO".equalsIgnoreCase(info.getPlayMode())))
	    {
	      if (TextUtils.isEmpty(definition))
	        definitionParse = MediaPlayerConfig.PlayerConfig.hot_point_def;
	      else
	        definitionParse = definition;
	    }
	    else if (TextUtils.isEmpty(definition))
	    {
	      definitionParse = "";
	    }
	    else if (definition.equalsIgnoreCase("hd")
	    		&& ((info.getPlayType() == 2) || (info.getPlayType() == 3))
	    		&& (getDefinitionFormat(context, info, definition) == 1))
	    {
	      definitionParse = "mp4";
	    }
	    else
	    {
	      definitionParse = definition;
	    }

	    return definitionParse;
	  }
	
	/**
	 * Maps VideoInfo types 3, 1, 4 and 5 to 5, 6, 7 and 8; every other type gives 0.
	 */
	public static int mapVideoInfoType(VideoInfo vidType){
		if (3 == vidType.getVideoType()){
			return 5;
		}else if (1 == vidType.getVideoType()){
			return 6;
		}else if (4 == vidType.getVideoType()){
			return 7;
		}else if (5 == vidType.getVideoType()){
			return 8;
		}
		
		return 0;
	}
	
	/**
	 * Live program types 2 and 1 keep their value, and anything else gives 0.
	 */
	public static int mapLiveProgType(LiveProgInfo liveProg){
		if (2 == liveProg.getProgType()){
			return 2;
		}else if (1 == liveProg.getProgType()){
			return 1;
		}
		
		return 0;
	}

	private static boolean isIceCreamOrLater() {
		return Build.VERSION.SDK_INT >= 14;
	}

	/**
	 * The system player (1) supports format 6 on every API level, and formats 2 and 5 from API 14.
	 * Players 2 and 3 support every format, and any other id supports none. For example, format 2
	 * on API 10 gives false for player 1.
	 */
	public static boolean isPlayerSupportsFormat(int player, int format) {
		boolean isFormatSupported = false;
		if (1 == player) {
			if (((!isIceCreamOrLater()) || ((5 != format) &&
					(2 != format))) && (6 != format)) {
				isFormatSupported = false;
			} else {
				isFormatSupported = true;
			}
		} else if ((2 == player) ||
					(3 == player)) {
			isFormatSupported = true;
		}
		return isFormatSupported;
	}
	
	/**
	 * The range is inclusive: 0xe600 to 0xe800, which is 58880 to 59392.
	 */
	public static boolean isSpecialErrorCode(int errCode){
		return (errCode>=0xe600&&errCode<=0xe800);
	}

	/**
	 * A null or empty app id becomes "". The same normalisation is used for the user and device
	 * ids below.
	 */
	public static String getAppId() {
		return TextUtils.isEmpty(QQLiveSDKConfig.getAppId()) ? "" : QQLiveSDKConfig
				.getAppId();
	}
	
	public static String getUserId()
	{
		return TextUtils.isEmpty(QQLiveSDKConfig.getUserId()) ? "" : QQLiveSDKConfig.getUserId();
	}
	
	  /**
	   * Falls back to "000" and records whether a real id was found, which getVersionName relies
	   * on.
	   */
	  public static String getChannelId()
	  {
	    String channelId;
	    if (TextUtils.isEmpty(QQLiveSDKConfig.getChannelId())) 
	    {
	      channelIdValid = false;
	      Logger.log("PlayerStrategy.java", 0, 20, "MediaPlayerMgr", "channel id is empty, return \"000\" instead");
	      channelId = "000";
	    }
	    else
	    {
	      channelIdValid = true;
	      channelId = QQLiveSDKConfig.getChannelId();
	    }
	    return channelId;
	  }

	public static String getDeviceId() {
		return TextUtils.isEmpty(QQLiveSDKConfig.getDeviceId()) ? "" : QQLiveSDKConfig.getDeviceId();
	}
	
	public static String getVersionName()
	  {
	    // The cached string is reused only after a real channel id was seen. Otherwise it is
	    // rebuilt on every call, so a channel id set later is picked up.
	    if ((!TextUtils.isEmpty(versionName)) && (channelIdValid))
	      return versionName;
	    
	    String mVersionName = "V4.5.000.2009";
	    String[] Array = mVersionName.split("\\.");
	    
	    // The third dot-separated field is replaced by the channel id. For example, channel "123"
	    // gives "V4.5.123.2009", and no channel gives "V4.5.000.2009".
	    if (Array.length == 4)
	    	versionName = Array[0] + "." + Array[1] + "." + PlayerStrategy.getChannelId() + "." + Array[3];
	    else{
	    	versionName = mVersionName;
	    }

	    return versionName;
	  }
	  
	  /**
	   * Opens "<package>_preferences" in mode 0, which is MODE_PRIVATE. Returns null if the lookup
	   * throws, including for a null context, and callers must handle that null.
	   */
	  public static SharedPreferences getPlayerPreferences(Context context)
	  {
	    SharedPreferences preferences;
	    try
	    {
	      preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
	    }
	    catch (Exception e)
	    {
	      Logger.logException("MediaPlayerMgr", e);
	      preferences = null;
	      Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr", "[getSharedPreferences] Failed to get SharedPreferences");
	    }
	    
	    return preferences;
	  }
	  
	  /**
	   * Applies a crash back-off to hardware decoding. A missing preference file or any exception
	   * means enabled. The user switch "hardware_accelerate_state" is checked first, and a stored
	   * false returns false without touching the counters. Each call advances the stored counters
	   * by one step, so the back-off is counted in calls rather than in time.
	   */
	  public static boolean isHwDecodingEnabled(Context context){
		  	SharedPreferences playerPref = getPlayerPreferences(context);
		  	boolean enabled = true;
		  	
		  	if (null == playerPref){
			    enabled = true;
			    Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr", "[isEnabledHWDec] Failed to get SharedPreferences");
		  	}else{
		  		try {
					enabled = playerPref.getBoolean("hardware_accelerate_state", true);
					if (enabled){
						int counter = 0;
						int haCrashCount = 0;
						int displayCount = 0;
						boolean justCrashed = playerPref.getBoolean("hardware_accelerate_crash", false);
						counter =  playerPref.getInt("ha_turn_off_count", 0);
						haCrashCount = playerPref.getInt("ha_crash_count", 0);
						// After a crash, hardware decoding stays off for ha_crash_retry_interval
						// calls. Once crashes exceed ha_crash_retry_count, it is switched off for
						// good through the user switch. For example, with interval 3 and count 2,
						// the first crash gives counts 1 and 3 (off), later calls give 2, 1 (off)
						// and then 0 (on). A third crash before a reset gives a crash count of 3,
						// which exceeds 2.
						if (justCrashed) {
							displayCount = MediaPlayerConfig.PlayerConfig.ha_crash_retry_interval;
							haCrashCount++;
							
							if (haCrashCount > MediaPlayerConfig.PlayerConfig.ha_crash_retry_count){
								enabled = false;
								haCrashCount = 0;
								displayCount = 0;
								// apply writes asynchronously on API 9+, and commit is used below
								// that level.
								if (Build.VERSION.SDK_INT >= 9) {
									  playerPref.edit().putBoolean("hardware_accelerate_state", false).apply();
								} else {
									  playerPref.edit().putBoolean("hardware_accelerate_state", false).commit();
								}
							}else{
								enabled = displayCount <= 0;
							}
							
							 // The crash flag is cleared so that the same crash is counted only
							 // once.
							 if (Build.VERSION.SDK_INT >= 9) {
								  playerPref.edit().putBoolean("hardware_accelerate_crash", false).apply();
							} else {
								  playerPref.edit().putBoolean("hardware_accelerate_crash", false).commit();
							}
						}else{
							// With no new crash, the turn-off counter keeps falling below zero.
							// Once it drops under -ha_crash_reset_interval, both counters reset to
							// 0. For example, with reset interval 5, the reset happens on the call
							// that reaches -6.
							displayCount = counter - 1;
							if (displayCount < -(MediaPlayerConfig.PlayerConfig.ha_crash_reset_interval)) {
								haCrashCount = 0;
								displayCount = 0;
							}
							
							enabled = displayCount <= 0;
						}
						
						Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr",
								"[isEnabledHWDec]isCrash:" + justCrashed
									+ ", crashCount:" + haCrashCount
									+ ", turnOffCount:" + displayCount
									+ ", HA enabled:" + enabled
									+ ", ha_crash_retry_interval:" + MediaPlayerConfig.PlayerConfig.ha_crash_retry_interval
									+ ", ha_crash_retry_count:" + MediaPlayerConfig.PlayerConfig.ha_crash_retry_count
									+ ", ha_crash_reset_interval:" + MediaPlayerConfig.PlayerConfig.ha_crash_reset_interval);
						
						  // Both counters are written back on every enabled call, even when they
						  // did not change.
						  if (Build.VERSION.SDK_INT >= 9) {
							  playerPref.edit().putInt("ha_crash_count", haCrashCount).apply();
							  playerPref.edit().putInt("ha_turn_off_count", displayCount).apply();
						} else {
							  playerPref.edit().putInt("ha_crash_count", haCrashCount).commit();
							  playerPref.edit().putInt("ha_turn_off_count", displayCount).commit();
						}
					}else{
						Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr", "[isEnabledHWDec] HA user setting: false");
					}
				} catch (Exception e) {
					Logger.logException("MediaPlayerMgr", e);
					enabled = true;
					Logger.log("PlayerStrategy.java", 0, 40, "MediaPlayerMgr", "[isEnabledHWDec] failed to get user setting: true by default");
				}
		  	}
		  	
		  	return enabled;
	  }
	  
	  /**
	   * A successful read is cached in the static field. A failed read returns 0 without caching,
	   * so the next call tries again.
	   */
	  public static int getHwTotalErrCount(Context context){
		  int hardwareErrCount = 0;
		  if (PlayerStrategy.hardwareErrCount >= 0){
			  hardwareErrCount = PlayerStrategy.hardwareErrCount;
		  }else{
			  try {
				 hardwareErrCount = context.getSharedPreferences(context.getPackageName() + "_preferences", 0).getInt("hardware_total_err_count", 0);
				 PlayerStrategy.hardwareErrCount = hardwareErrCount;
			} catch (Exception e) {
				Logger.logException("MediaPlayerMgr",e);
				hardwareErrCount = 0;
			}
		  }
		  
		  return hardwareErrCount;
	  }
	  
	  /**
	   * The cache is updated before the write, so it holds the new count even if the commit
	   * throws.
	   */
	  public static void setHwTotalErrCount(Context context, int count){
		  try {
			PlayerStrategy.hardwareErrCount = count;
			context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit().putInt("hardware_total_err_count", count).commit();
		} catch (Exception e) {
			Logger.logException("MediaPlayerMgr",e);
		}
	  }
	  
	  /**
	   * Probes once and then caches the result. A blacklisted device gets false without probing.
	   * Otherwise every codec, encoders included, is scanned through reflection for "audio/eac3"
	   * or "audio/ec3". An exception still marks the check as done and leaves the result false.
	   */
	  public static boolean isEac3Supported(Context context){
		  if (eac3Checked)
			  return eac3Supported;
		  
		  if (isHwDecBlacklisted(context)){
			  eac3Checked = true;
			  eac3Supported = false;
		  }else{
			  try {
				  Class MediaCodeListClass = Class.forName("android.media.MediaCodecList");
		          Method getCodecCount = MediaCodeListClass.getDeclaredMethod("getCodecCount");
		          Method getCodecInfoAt = MediaCodeListClass.getDeclaredMethod("getCodecInfoAt", Integer.TYPE);
		          Class MediaCodecInfoClass = Class.forName("android.media.MediaCodecInfo");
		          Method getSupportedTypes = MediaCodecInfoClass.getDeclaredMethod("getSupportedTypes");

		          int sum = (Integer)getCodecCount.invoke(null);
		          boolean found = false;
		          // The outer loop stops after the first codec that lists either type.
		          for (int i = 0; (i < sum) && !found; i++)
		          {
		            Object codecInfo = getCodecInfoAt.invoke(null, i);
		            String[] supportedTypes = (String[])getSupportedTypes.invoke(codecInfo);
		            int size = supportedTypes.length;
		            for (int j = 0; j < size; j++)
		            {
		              String type = supportedTypes[j];
		              if ((type.equals("audio/eac3")) || (type.equals("audio/ec3")))
		              {
		                found = true;
		                break;
		              }
		            }
		          }

		          eac3Supported = found;
			} catch (Exception e) {
				// codec query failed: E-AC3 is treated as unsupported
			}
			  
			  eac3Checked = true;
		  }
		  
		  return eac3Supported;
	  }
	  
	  /**
	   * Reads the "dolby.ds.state" system property through reflection on
	   * android.os.SystemProperties. Any non-blank value gives true. The result is cached after
	   * the first call, including when the lookup throws.
	   */
	  public static boolean isDolbyStateOn(){
		  boolean isOn = false;
		  if (dolbyStateChecked){
			  return dolbyStateOn;
		  }else{
			  try {
				Class sysProp = Class.forName("android.os.SystemProperties");
				Method getValue = sysProp.getMethod("get",String.class);
				String name = "dolby.ds.state";
				String result = (String) getValue.invoke(sysProp, name);
				if (result != null && (result == null || !result.trim().equals(""))) {
					isOn = true;
				}
			} catch (Exception e) {
				Logger.logException("MediaPlayerMgr", e);
			}
			  
			  dolbyStateOn = isOn;
			  dolbyStateChecked = true;
		  }
		  
		  return dolbyStateOn;
	  }
	  
	  /**
	   * Returns the cached answer after the first call. avcChecked is set before probing, so
	   * devices below API 16 cache false. Encoders and codecs whose lower-cased name contains
	   * ".google" are skipped, and the scan stops at the first remaining decoder that lists
	   * "video/avc". The checked and result fields are public, so clearing avcChecked forces a new
	   * probe, but a true result stays true.
	   */
	  public static boolean isAvcHwDecoderAvailable(){
		  if (avcChecked){
			  return avcHwSupported;
		  }else{
			  avcChecked = true;
		  
			  if (DeviceUtils.getSdkVersion() < 16) {
				  return false;
			  }
			  
			  try{
				  Class MediaCodeListClass = Class.forName("android.media.MediaCodecList");
		          Method getCodecCount = MediaCodeListClass.getDeclaredMethod("getCodecCount");
		          Method getCodecInfoAt = MediaCodeListClass
		                .getDeclaredMethod("getCodecInfoAt", Integer.TYPE);
		          Class MediaCodecInfoClass = Class.forName("android.media.MediaCodecInfo");
		          Method getSupportedTypes = MediaCodecInfoClass.getDeclaredMethod("getSupportedTypes");
		          Method getName = MediaCodecInfoClass.getDeclaredMethod("getName");
		          Method isEncoder = MediaCodecInfoClass.getDeclaredMethod("isEncoder");
		          
		          int sum = (Integer) getCodecCount.invoke(null);
		          for (int i = 0; (i < sum) && !avcHwSupported; i++){
		        	  Object codecInfo = getCodecInfoAt.invoke(null, i);
		        	  boolean isEncode = (Boolean)isEncoder.invoke(codecInfo);
		        	  // Google's software codecs do not count as hardware decoders
		        	  if (!isEncode && !((String) getName.invoke(codecInfo)).toLowerCase().contains(".google")){
		        		  String[] supportedTypes = (String[])getSupportedTypes.invoke(codecInfo);
			        	  int size = supportedTypes.length;
			        	  for (int ii = 0; ii < size; ii++){
			        		  String type = supportedTypes[ii];
			        		  if (type.equalsIgnoreCase("video/avc")){
			        			  avcHwSupported = true;
			        			  break;
			        		  }
			        	  }
		        	  }
		          }
				  
			  }catch (Exception e){
				  Logger.logException("MediaPlayerMgr", e);
			  }
			  
			  return avcHwSupported;
		  }
	  }
	  
	  /**
	   * Parses first_try_back_player once and caches the result, so later config changes are not
	   * seen and empty config caches an empty list. Non-numeric entries and ids outside 1..3 are
	   * skipped. Id 1 is always kept. Ids 2 and 3 are kept only when the self player is available,
	   * system-to-self switching is allowed and hardware AVC exists when parsing happens. For
	   * example, "1,2,5,3" gives [1,2,3] when these hold and [1] otherwise.
	   */
	  private static ArrayList<Integer> getFirstTryBackPlayers(){

		  if (firstTryBackPlayers != null){
			  return firstTryBackPlayers;
		  }

		  firstTryBackPlayers = new ArrayList<Integer>();

		  	if (!TextUtils.isEmpty(MediaPlayerConfig.PlayerConfig.first_try_back_player)){
				try {
					String[] strategys = MediaPlayerConfig.PlayerConfig.first_try_back_player.split(",");
					if (null != strategys){
						for(String strategy : strategys){
							int player = StringUtils.parseIntOrDefault(strategy, -1);
							Logger.logMessage("MediaPlayerMgr", " debug player = " + player);
							if (player < 1 || player > 3){
								continue;
							}
	
							if ((1 != player)){
								if (PlayerStrategy.isSelfPlayerAvailable(TencentVideo.getApplicationContext()) && (MediaPlayerConfig.PlayerConfig.is_allow_system_2_self && PlayerStrategy.isAvcHwDecoderAvailable())){
									if (2 == player){
										firstTryBackPlayers.add(Integer.valueOf(player));
									}else{
										if (PlayerStrategy.isSelfPlayerAvailable(TencentVideo.getApplicationContext())){
											firstTryBackPlayers.add(Integer.valueOf(player));
										}
									}
								}
							}else{
								firstTryBackPlayers.add(Integer.valueOf(player));
							}
						}
					}
				} catch (Exception e) {
					// a malformed config keeps the players parsed so far
				}
	  		}
		  	
		  	return firstTryBackPlayers;
	  }

}
