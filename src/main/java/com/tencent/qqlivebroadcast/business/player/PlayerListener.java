/*
 * Callbacks for when playback starts, when the player's status info changes, and when playback
 * stops.
 */
package com.tencent.qqlivebroadcast.business.player;

import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;

public interface PlayerListener {
	// 开播
	public void onPlayStart();

	// 播放器状态信息
	public void onPlayerInfoChanged(PlayerInfo info);

	public void onPlayStop();
}
