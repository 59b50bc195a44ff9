/*
 * Models the fixed 14-byte frame header: length, version, opcode and sequence, in that order
 * (2+2+2+8 bytes). writeTo writes the fields big-endian just after the caller's STX byte, and
 * parse reads them back in the same order from a buffer positioned just past STX.
 */
package com.tencent.qqlivebroadcast.push.services.bean.event;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class EventHeader {
	/**
	 * Whole frame length including STX and ETX, e.g. 16 for a heartbeat (1 + 14 + 1).
	 */
	private short length; // 2字节
	private short version = (short) 0x0105; // 2字节
	private short opCode; // 2字节
	private long dwSeq; // 8字节

	public void writeTo(DataOutputStream output) throws IOException {
		output.writeShort(length);
		output.writeShort(version);
		output.writeShort(opCode);
		output.writeLong(dwSeq);
	}

	/**
	 * Consumes exactly 14 bytes; the caller must make sure they are present, or getShort and
	 * getLong throw.
	 */
	public static EventHeader parse(ByteBuffer byteBuffer) {
		EventHeader eventHeader = new EventHeader();
		eventHeader.length = byteBuffer.getShort();
		eventHeader.version = byteBuffer.getShort();
		eventHeader.opCode = byteBuffer.getShort();
		eventHeader.dwSeq = byteBuffer.getLong();
		return eventHeader;
	}

	public short getLength() {
		return length;
	}

	public void setLength(short length) {
		this.length = length;
	}

	public short getOpCode() {
		return opCode;
	}

	public void setOpCode(short opCode) {
		this.opCode = opCode;
	}

	@Override
	public String toString() {
		return "EventHeader{" + "length=" + length + ", version=" + version
				+ ", opCode=" + opCode + ", dwSeq=" + dwSeq + '}';
	}
}
