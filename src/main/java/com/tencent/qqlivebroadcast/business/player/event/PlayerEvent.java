/*
 * A player event holding an integer code and an optional payload. The private constructor leaves
 * only the two factories, and create leaves the payload null.
 */
package com.tencent.qqlivebroadcast.business.player.event;

public final class PlayerEvent {

	private int code;
	private Object payload;

	private PlayerEvent() {
	}

	/**
	 * 创建
	 */
	public static PlayerEvent create(int code) {
		PlayerEvent event = new PlayerEvent();
		event.code = code;
		return event;
	}

	/**
	 * 创建
	 */
	public static PlayerEvent createWithPayload(int code, Object payload) {
		PlayerEvent event = new PlayerEvent();
		event.code = code;
		event.payload = payload;
		return event;
	}

	public final int getCode() {
		return code;
	}

	public final Object getPayload() {
		return payload;
	}
}
