/*
 * Runnable that delivers one event to every non-null listener in the dispatcher's list for that
 * type. It holds the lock on that map for the whole delivery, so registering or removing a
 * listener waits until all listeners have returned.
 */
package com.tencent.qqlivebroadcast.push.services.interfaces;

import com.tencent.qqlivebroadcast.push.services.interfaces.PushTypes.EventType;

import java.util.List;

class ListenerNotifier implements Runnable {
    final PushDispatcher dispatcher;
    private EventType eventType;
    private Object payload;

    public ListenerNotifier(PushDispatcher dispatcher, EventType type, Object payload) {
        this.dispatcher = dispatcher;
        this.eventType = type;
        this.payload = payload;
        
    }

    @Override
    public void run() {
        // addListener and removeListener lock this same map, so the list cannot change while it is
        // being iterated.
        synchronized (dispatcher.listenersByType) {
            if (dispatcher.listenersByType.get(eventType) != null) {
                List<PushListener> listeners = dispatcher.listenersByType.get(eventType);
                if (listeners != null && listeners.size() > 0) {
                    for (PushListener listener : listeners) {
                        if (listener != null) {
                            listener.onEvent(eventType, payload);
                        }
                    }
                }
            }
        }
    }
}
