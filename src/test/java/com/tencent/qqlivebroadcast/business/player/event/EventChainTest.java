/*
 * Checks that an event chain offers an event to its handlers in the order they were added. It
 * stops at the first handler that returns true. It returns false when no handler takes the event
 * or the event is null.
 */
package com.tencent.qqlivebroadcast.business.player.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class EventChainTest {

    @Test
    public void theFirstHandlerTakingTheEventEndsTheChain() {
        final List<String> seen = new ArrayList<>();
        EventHandler first = new EventHandler() {
            @Override
            public boolean onGiftSent(Event event) {
                seen.add("first:" + event.getType());
                // Only type 10005 is taken here, so any other type passes on to the second
                // handler.
                return event.getType() == 10005;
            }
        };
        EventHandler second = new EventHandler() {
            @Override
            public boolean onGiftSent(Event event) {
                seen.add("second:" + event.getType());
                return false;
            }
        };
        EventChain chain = new EventChain();
        chain.addHandlers(first, second);
        // Each handler is greeted with a type-0 event when added.
        assertEquals(2, seen.size());
        seen.clear();

        assertTrue(chain.consume(Event.create(10005)));
        assertEquals(1, seen.size());
        assertFalse(chain.consume(Event.create(20000, "payload")));
        // The value is at index 2 because seen holds first:10005, first:20000, then second:20000.
        // The first handler still saw this event before passing it on.
        assertEquals("second:20000", seen.get(2));
        assertFalse(chain.consume(null));
    }
}
