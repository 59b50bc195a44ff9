/*
 * Holds the register request and encodes it as a frame: STX, a header with opcode 0x0701, the
 * request body written by JceOutputStream, then ETX.
 */
package com.tencent.qqlivebroadcast.push.services.bean.event;

import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.push.services.bean.common.PushRegisterRequest;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class RegisterPacket extends Packet {

	/**
	 * Filled field by field by RegisterPacketBuilder, which sits in the same package.
	 */
	PushRegisterRequest request = new PushRegisterRequest();

	RegisterPacket() {
		header.setOpCode((short) 0x0701);
	}

	@Override
	public byte[] encode() {
		JceOutputStream jos = new JceOutputStream();
		request.writeTo(jos);
		byte[] requestBody = jos.toByteArray();
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// The header length is set on each encode because the body size varies, e.g. a 40-byte
		// body gives 56; the short cast keeps only the low 16 bits.
		int length = 14 + 1 + requestBody.length + 1;
		DataOutputStream data = new DataOutputStream(output);
		header.setLength((short) length);

		try {
			data.writeByte(0x02); // STX
			header.writeTo(data);
			data.write(requestBody);
			data.write(0x03); // ETX
			data.flush();
			return output.toByteArray();
		} catch (IOException e) {
			Logger.logError(e.toString());
		} finally {
			try {
				data.close();
			} catch (IOException e) {
			}
		}
		return null;
	}
}
