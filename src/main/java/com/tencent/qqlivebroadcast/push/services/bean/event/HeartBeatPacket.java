/*
 * Encodes the heartbeat frame: STX, a header with opcode 0x0102 and length 16, then ETX, with no
 * payload. One shared instance is reused for every heartbeat.
 */
package com.tencent.qqlivebroadcast.push.services.bean.event;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class HeartBeatPacket extends Packet{
	
	public static HeartBeatPacket getInstance(){
		return HeartBeatPacketHolder.instance;
	}
	
	HeartBeatPacket(){
		this.header.setOpCode((short) 0x0102);
		// 16 covers the whole frame: 14 header bytes plus the STX and ETX bytes.
		this.header.setLength((short)(14 + 1 + 1));
	}
	
	@Override
	public byte[] encode() {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(output);
		try {
			data.write(0x02); // STX
			header.writeTo(data);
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
