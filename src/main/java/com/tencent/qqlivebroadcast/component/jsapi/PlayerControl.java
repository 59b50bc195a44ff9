/*
 * Player operations WebAppInterface forwards to: transport commands, mode setting, share info, and
 * integer status, progress and keyed value queries.
 */
package com.tencent.qqlivebroadcast.component.jsapi;

public interface PlayerControl {
	void stop();

	void pause();

	void play();

	void resume();

	void setPlayerMode(int mode);

	String getShareInfo();

	String getShareDetail();

	void setShareInfo(String title, String content, String imgUrl,
			String shareURL);

	int getPlayerProgress();

	int getPlayerStatus();

	int getPlayerValue(int key);

	int queryPlayerState(boolean isPlaying);
}
