/*
 * An event producer is handed the sink its events should go to.
 */
package com.tencent.qqlivebroadcast.business.player.event;

public interface EventSource {
    void attach(EventSink eventSink);
}
