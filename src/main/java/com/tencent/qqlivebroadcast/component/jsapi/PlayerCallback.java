/*
 * Extends PlayerControl with seeking, playback and video info notices, a player JSON getter and
 * playing and fullscreen queries; WebAppInterface forwards page calls to it.
 */
package com.tencent.qqlivebroadcast.component.jsapi;

public interface PlayerCallback extends PlayerControl {
	public void seekPlayback(long position);
	public void notifyPlaybackInfo(String title, String formattime, String desc, long startPos, boolean isPlaying);
	public void notifyVideoInfo(String title, String desc, String detailurl, String path , String vid, String cid, int playType);
	public String getPlayerJson();
	public boolean isPlaying();
	boolean isFullScreen();
}
