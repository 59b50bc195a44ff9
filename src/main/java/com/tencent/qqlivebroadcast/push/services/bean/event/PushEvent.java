/*
 * Decodes a push event body that follows the header: a flag byte, a four-byte push sequence, a
 * two-byte payload length, then that many payload bytes.
 */
package com.tencent.qqlivebroadcast.push.services.bean.event;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class PushEvent extends Packet {

	private byte flag;

	private int pushSeq;

	private short length;

	private byte[] payload;

	private PushEvent() {

	}

	public int getPushSeq() {
		return pushSeq;
	}

	public byte[] getPayload() {
		return payload;
	}

	public static PushEvent parse(EventHeader header, ByteBuffer byteBuffer) {
		PushEvent pushEvent = new PushEvent();
		pushEvent.header = header;
		pushEvent.flag = byteBuffer.get();
		pushEvent.pushSeq = byteBuffer.getInt();
		pushEvent.length = byteBuffer.getShort();

		// Masking reads the length as unsigned, so 0xFFFF gives 65535 rather than -1; a length
		// larger than the bytes left in the frame throws before anything is allocated.
		int payloadLength = pushEvent.length & 0xFFFF;
		if (payloadLength > byteBuffer.remaining()) {
			throw new BufferUnderflowException();
		}
		byte[] payload = new byte[payloadLength];
		byteBuffer.get(payload);
		pushEvent.payload = payload;
		return pushEvent;
	}

	@Override
	public String toString() {
		return "PushEvent{" + "flag=" + flag + ", dwPushSeq=" + pushSeq
				+ ", length=" + length + '}';
	}
}
