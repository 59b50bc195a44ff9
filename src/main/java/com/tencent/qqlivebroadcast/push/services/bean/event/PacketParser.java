/*
 * Splits buffered bytes into STX-delimited frames and passes each to the parse method for its
 * opcode, returning the decoded packets in arrival order.
 */
package com.tencent.qqlivebroadcast.push.services.bean.event;

import com.tencent.qqlivebroadcast.log.Logger;

import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class PacketParser {

	public static List<Packet> parsePackets(ByteBuffer byteBuffer)
			throws SocketException {
		List<Packet> events = new ArrayList<Packet>();
		// Three bytes is the least needed to read STX and the two-byte frame length that follows
		// it.
		while (byteBuffer.remaining() >= 3) {
			int start = byteBuffer.position();
			// STX
			if (byteBuffer.get(start) != 0x02) {
				Logger.logError("error, received message don't start with STX");
				throw new SocketException();
			}

			// Absolute reads leave the position at start, so breaking below keeps an incomplete
			// frame unread for the caller to compact and finish on the next read. Example: a
			// 16-byte heartbeat with only 10 bytes buffered breaks out.
			int frameLength = byteBuffer.getShort(start + 1) & 0xFFFF;
			if (frameLength < 14 + 1 + 1) {
				Logger.logError("error, received message has invalid length : " + frameLength);
				throw new SocketException();
			}
			if (frameLength > byteBuffer.remaining()) {
				// wait for the rest of the frame
				break;
			}

			int limit = byteBuffer.limit();
			// Limiting the buffer to this frame makes a sub-parser that reads past the frame throw
			// BufferUnderflowException instead of consuming the next frame; the finally restores
			// the limit.
			byteBuffer.limit(start + frameLength);
			try {
			byteBuffer.get();

			EventHeader eventHeader = EventHeader.parse(byteBuffer);
			Logger.logInfo("EventHeartBeat", "EventHeartBeat, payloadLen="
					+ (eventHeader.getLength() - 1 - 14) + ", dwSeq="
					+ ", receivedBuffer.pos=" + byteBuffer.position());

			// parse response
			
			int opcode = eventHeader.getOpCode() & 0xFFFF;
			switch (opcode) {
			case 0x0203:
				events.add(PushEvent.parse(eventHeader, byteBuffer));
				break;
			case 0x0102:
				events.add(HeartBeatResponse.parse(eventHeader, byteBuffer));
				break;
			case 0x0701:
				events.add(RegisterResponseMessage.parse(eventHeader,
						byteBuffer));
				break;
			default:
				Logger.logError("receive unknown response : " + opcode);
				// An unknown opcode is skipped by jumping to the frame's last byte, where ETX
				// should be.
				byteBuffer.position(start + frameLength - 1);
				break;
			}

			// ETX
			if (byteBuffer.get() != 0x03) {
				Logger.logError("error, received message don't ends with ETX");
				throw new SocketException();
			}
			} finally {
				byteBuffer.limit(limit);
			}

		}

		return events;
	}
}
