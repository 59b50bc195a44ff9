/*
 * Event message built only through create, which stamps a code, an arbitrary payload and the
 * calling thread's id; no setters exist afterwards.
 */
package com.tencent.qqlivebroadcast.component.event;

/**
 * Description : 事件消息实体类
 */
public class EventMessage
{
	private long threadId;
	private int code;
	private Object payload;
	
	private EventMessage(){}
	
	public int getCode() {
		return code;
	}

	public Object getPayload() {
		return payload;
	}

	public static EventMessage create(int code, Object payload) {
		EventMessage msg = new EventMessage();
		msg.code = code;
		msg.payload = payload;
		msg.threadId = Thread.currentThread().getId();
		
		return msg;
	}
}
