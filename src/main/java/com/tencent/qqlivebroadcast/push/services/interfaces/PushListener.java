/*
 * Callback that receives each dispatched event type with its decoded payload; the dispatcher
 * ignores the boolean result.
 */
package com.tencent.qqlivebroadcast.push.services.interfaces;

import com.tencent.qqlivebroadcast.push.services.interfaces.PushTypes.EventType;

public interface PushListener {
	boolean onEvent(EventType type, Object payload);
}
