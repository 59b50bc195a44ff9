/*
 * Handler hook; returning true tells EventChain the event is consumed.
 */
package com.tencent.qqlivebroadcast.business.player.event;

public interface EventHandler {
    boolean onGiftSent(Event event);
}
