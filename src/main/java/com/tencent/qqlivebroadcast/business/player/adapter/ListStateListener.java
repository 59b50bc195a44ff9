/*
 * Gets, from CidListScrollListener, whether no special item is visible and whether the playing
 * item is the bound video.
 */
package com.tencent.qqlivebroadcast.business.player.adapter;

/**
 * 状态监听
 *
 */
public interface ListStateListener {

    void onPlayingChanged(boolean playing, boolean virtual);

}
