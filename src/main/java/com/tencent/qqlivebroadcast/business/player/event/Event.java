/*
 * Event value with an int type and an optional payload, null when omitted. The private constructor
 * means events come only from the two factories, and no setters exist.
 */
package com.tencent.qqlivebroadcast.business.player.event;

public class Event {
    private Object payload;
    private int type;

    private Event() {
    }

    public static Event create(int type) {
        Event event = new Event();
        event.type = type;
        return event;
    }

    public static Event create(int type, Object payload) {
        Event event = new Event();
        event.type = type;
        event.payload = payload;
        return event;
    }

    public int getType() {
        return this.type;
    }

    public Object getPayload() {
        return this.payload;
    }
}
