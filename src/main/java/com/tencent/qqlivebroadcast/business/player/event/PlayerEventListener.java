/*
 * Receiver of player events once registered with an EventDispatcher.
 */
package com.tencent.qqlivebroadcast.business.player.event;

public interface PlayerEventListener {

    boolean handleEvent(PlayerEvent event);
}
