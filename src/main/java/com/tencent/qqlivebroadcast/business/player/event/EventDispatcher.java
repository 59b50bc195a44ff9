/*
 * Passes each non-null player event to the registered listeners in the order they were added,
 * skipping any listener in the ignored list.
 */
package com.tencent.qqlivebroadcast.business.player.event;

import java.util.LinkedList;
import java.util.List;

public final class EventDispatcher implements PlayerEventHandler {

	protected final List<PlayerEventListener> listeners;
	protected final List<PlayerEventListener> ignoredListeners;

	public EventDispatcher() {
		listeners = new LinkedList<PlayerEventListener>();
		ignoredListeners = new LinkedList<PlayerEventListener>();
	}

	public final void addListeners(PlayerEventListener... listeners) {
		for (PlayerEventListener listener : listeners) {
			this.listeners.add(listener);
			// Each newly added listener at once receives an event with code 0.
			listener.handleEvent(PlayerEvent.create(0));
		}
	}

	@Override
	public final boolean handleEvent(PlayerEvent event) {
		if (event != null) {
			for (PlayerEventListener listener : listeners) {
				if (!ignoredListeners.contains(listener)) {
					listener.handleEvent(event);
				}
			}
		}
		// Listener results are dropped, and the event is never reported as consumed.
		return false;
	}
}
