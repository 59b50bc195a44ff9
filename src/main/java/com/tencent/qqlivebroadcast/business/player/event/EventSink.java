/*
 * Receives one event and reports whether something consumed it.
 */
package com.tencent.qqlivebroadcast.business.player.event;

public interface EventSink {
    boolean consume(Event event);
}
