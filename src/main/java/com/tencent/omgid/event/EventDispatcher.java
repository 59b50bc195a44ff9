package com.tencent.omgid.event;

/**
 * Hands SDK events to their sinks. A failing sink never reaches the caller.
 */
public class EventDispatcher {
    public static void dispatch(ErrorEvent event) {
        try {
            event.dispatch();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void dispatch(LocalOmgIdEvent event) {
        try {
            event.dispatch();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
