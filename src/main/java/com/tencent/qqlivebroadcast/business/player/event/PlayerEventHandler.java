/*
 * Target that player events are sent to, as EventDispatcher implements it.
 */
package com.tencent.qqlivebroadcast.business.player.event;

public interface PlayerEventHandler {

    boolean handleEvent(PlayerEvent event);

}
