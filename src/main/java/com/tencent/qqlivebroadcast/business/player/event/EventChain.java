/*
 * Passes each event along an ordered handler list until one returns true. Handlers also present in
 * blockedHandlers are skipped, and a null event is rejected with false.
 */
package com.tencent.qqlivebroadcast.business.player.event;

import java.util.LinkedList;
import java.util.List;

public class EventChain implements EventSink {
    protected final List<EventHandler> blockedHandlers = new LinkedList<>();
    protected final List<EventHandler> handlers = new LinkedList<>();

    @Override
    public boolean consume(Event event) {
        if (event == null) {
            return false;
        }
        // List order is priority: the first unblocked handler that returns true ends the walk, and
        // later handlers never see the event.
        for (EventHandler handler : this.handlers) {
            if (!this.blockedHandlers.contains(handler) && handler.onGiftSent(event)) {
                return true;
            }
        }
        return false;
    }

    public void addHandlers(EventHandler... handlers) {
        for (EventHandler handler : handlers) {
            this.handlers.add(handler);
            // A handler gets a type-0 event as soon as it is added, before any consumed event.
            handler.onGiftSent(Event.create(0));
        }
    }
}
