/*
 * Encodes the acknowledgement for a received push event: STX, a header with opcode 0x0204, the
 * event's four-byte pushSeq, then ETX.
 */
package com.tencent.qqlivebroadcast.push.services.bean.event;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PushAckPacket extends Packet {

	private int pushSeq;

	public PushAckPacket(int pushSeq) {
		this.pushSeq = pushSeq;

		this.header.setOpCode((short) 0x0204);
		// 20 bytes in all: the 14-byte header, STX, the 4-byte sequence and ETX.
		this.header.setLength((short) (14 + 1 + 4 + 1));
	}

	@Override
	public byte[] encode() {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(output);
		try {
			data.write(0x02); // STX
			header.writeTo(data);
			data.writeInt(pushSeq);
			data.write(0x03); // ETX
			data.flush();
			return output.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				data.close();
			} catch (IOException e) {
			}
		}
		return null;
	}

}
