/*
 * Wraps a received heartbeat reply; parse keeps the given header and consumes no buffer bytes, so
 * the parser reads ETX next.
 */
package com.tencent.qqlivebroadcast.push.services.bean.event;

import java.nio.ByteBuffer;

public class HeartBeatResponse extends Packet {

	private HeartBeatResponse() {
	}
	
	public static HeartBeatResponse parse(EventHeader header,
			ByteBuffer byteBuffer) {
		HeartBeatResponse response = new HeartBeatResponse();
		response.header = header;
		
		return response;
	}
}
