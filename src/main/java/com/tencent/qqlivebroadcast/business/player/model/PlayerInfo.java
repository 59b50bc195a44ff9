/*
 * Holds one player's status around a TVK_IMediaPlayer. Duration, position, buffering, pause and ad
 * status are read live from the player. The PlayerState, playlist, current item, start position
 * and UI flags are only stored here and are changed by other code through setters. The isXxx
 * helpers sort the stored state into groups such as ad preparing or playback active, and volume
 * goes through the system AudioManager.
 */
package com.tencent.qqlivebroadcast.business.player.model;

import android.content.Context;
import android.media.AudioManager;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.player.view.PlayerViewUIType;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器信息
 */
public final class PlayerInfo {

	/**
	 * 播放器状态
	 */
	public enum PlayerState {
		INIT,
		LOADING_VIDEO,
		PRE_AD_PREPARING,
		PRE_AD_PREPARED,
		VIDEO_PREPARING,
		VIDEO_PREPARED,
		MID_AD_PREPARING,
		MID_AD_PREPARED,
		POST_AD_PREPARING,
		POST_AD_PREPARED,
		COMPLETION,
		ERROR,
		COMPLETION_HACKED
	}

	/**
	 * 播放控制区域可见标志位
	 */
	private boolean controlsVisible;
	/**
	 * Required: every live query below dereferences it, so a null player fails with
	 * NullPointerException on first use.
	 */
	private final TVK_IMediaPlayer mediaPlayer;
	private AudioManager audioManager;
	/**
	 * 视频ID
	 */
	private String videoId;
	private long startPosition;
	private List<VideoDefinition> playlist;
	private VideoDefinition currentItem;
	private PlayerState state;
	/**
	 * 播放器UI类型
	 */
	private PlayerViewUIType uiType;
	/**
	 * 是否允许自动播放
	 */
	private boolean autoPlay;
	private int lastVolume;
	/**
	 * 清晰度
	 */
	private int quality;
	/**
	 * 全屏标志位
	 */
	private boolean fullScreen;
	/**
	 * 播放次数
	 */
	private int playCount;

	/**
	 * Initial state is controls visible, an empty playlist and state INIT; the AudioManager lookup
	 * needs the application context to be ready.
	 */
	public PlayerInfo(TVK_IMediaPlayer mediaPlayer) {
		this.controlsVisible = true;
		this.audioManager = (AudioManager) BroadcastApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
		this.mediaPlayer = mediaPlayer;
		this.playlist = new ArrayList<VideoDefinition>();
		this.state = PlayerState.INIT;
	}

	public PlayerViewUIType getUiType() {
		return uiType;
	}

	public void setUiType(PlayerViewUIType uiType) {
		this.uiType = uiType;
	}

	public long getDuration() {
		return this.mediaPlayer.getDuration();
	}

	public int getBufferPercent() {
		return this.mediaPlayer.getBufferPercent();
	}

	public long getCurrentPosition() {
		return this.mediaPlayer.getCurrentPostion();
	}

	/**
	 * Returns the same player value as getCurrentPosition.
	 */
	public long getCurrentPlaybackPosition() {
		return this.mediaPlayer.getCurrentPostion();
	}

	public void setVolume(int volume) {
		// Changes the device's music stream, not just this player. Flags 0 means no volume UI or
		// sound, and the index should lie between 0 and the stream's maximum.
		this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}

	public boolean isPlaying() {
		return this.mediaPlayer.isPlaying();
	}

	public boolean isPaused() {
		return this.mediaPlayer.isPauseing();
	}

	public boolean isAdRunning(){
		return mediaPlayer.isADRunning();
	}

	public boolean isErrorOrCompletion() {
		// COMPLETION_HACKED counts as neither error nor completion here.
		return this.isError() || this.isCompletion();
	}

	public boolean isError() {
		return this.state == PlayerState.ERROR;
	}

	public boolean isCompletion() {
		return this.state == PlayerState.COMPLETION;
	}

	public boolean isCompletionHacked() {
		return this.state == PlayerState.COMPLETION_HACKED;
	}

	public boolean isPlaybackActive() {
		// Example: VIDEO_PREPARED, any ad state and COMPLETION_HACKED are active; only INIT,
		// COMPLETION and ERROR are not.
		return this.state != PlayerState.INIT && this.state != PlayerState.COMPLETION && this.state != PlayerState.ERROR;
	}

	public boolean isMidAdPreparing() {
		return this.state == PlayerState.MID_AD_PREPARING;
	}

	public boolean isMidAdPrepared() {
		return this.state == PlayerState.MID_AD_PREPARED;
	}

	public boolean isAdPlaying() {
		// True from the stored state alone, even before the player itself reports an ad.
		return this.mediaPlayer.isPlayingAD() || this.isAdPreparing();
	}

	public boolean isMidAdPagePresent(){
		return mediaPlayer.isAdMidPagePresent();
	}

	public long getPlayedTime(){
		return mediaPlayer.getPlayedTime();
	}

	public boolean isAdPreparing() {
		// Matches pre-roll and post-roll preparing or prepared states, plus MID_AD_PREPARED.
		switch (this.state) {
			case MID_AD_PREPARED:
			case PRE_AD_PREPARED:
			case PRE_AD_PREPARING:
			case POST_AD_PREPARED:
			case POST_AD_PREPARING:
				return true;
			default:
				return false;
		}
	}

	public boolean isPreAdPreparing() {
		switch (this.state) {
			case PRE_AD_PREPARED:
			case PRE_AD_PREPARING:
				return true;
			default:
				return false;
		}
	}

	public boolean isPreAdOrVideoPrepared() {
		switch (this.state) {
			case PRE_AD_PREPARED:
			case VIDEO_PREPARED:
				return true;
			default:
				return false;
		}
	}

	public boolean isVideoPrepared() {
		switch (this.state) {
			case VIDEO_PREPARED:
				return true;
			default:
				return false;
		}
	}

	public long getStartPosition() {
		return startPosition;
	}

	public void setStartPosition(long startPosition) {
		this.startPosition = startPosition;
	}

	public List<VideoDefinition> getPlaylist() {
		return playlist;
	}

	/**
	 * Stores the given list reference without copying; passing null makes getPlaylist return null.
	 */
	public void setPlaylist(List<VideoDefinition> playlist) {
		this.playlist = playlist;
	}

	public VideoDefinition getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(VideoDefinition currentItem) {
		this.currentItem = currentItem;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public PlayerState getState() {
		return state;
	}

	/**
	 * No transition checks: any state may be set at any time, so callers keep the order.
	 */
	public void setState(PlayerState state) {
		this.state = state;
	}

	public boolean isAutoPlay() {
		return autoPlay;
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public int getLastVolume() {
		return lastVolume;
	}

	public void setLastVolume(int lastVolume) {
		this.lastVolume = lastVolume;
	}

	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	public boolean isControlsVisible() {
		return controlsVisible;
	}

	public void setControlsVisible(boolean controlsVisible) {
		this.controlsVisible = controlsVisible;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

}
