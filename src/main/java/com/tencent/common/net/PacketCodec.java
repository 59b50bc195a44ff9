/*
 * Frames request bodies into the binary packet sent over HTTP and strips the framing from
 * responses. buildPacket wraps the ProtocolPackage data with wrapPacket, then writes an outer
 * header around it. The outer header holds fixed markers, the command id, the account id, the QQ
 * number, a 32-byte guid and the login type. The total length is written back at offset 1.
 * parsePacket walks a response header, rejecting any mismatch with null, and returns the inner
 * body.
 */
package com.tencent.common.net;

import android.text.TextUtils;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.config.AppConfig2;
import com.tencent.qqlivebroadcast.net.protocol.jce.RequestCommand;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

public class PacketCodec {
	private static final AtomicLong sequenceCounter = new AtomicLong();

	/**
	 * Returns 0 when the QQ id is empty, has non-digit characters or is too large for a long.
	 */
	private final static long getAccountUin() {
		long result = 0;
		String qq = LoginManager.getInstance().getQqId();// 获取QQ号

		if (!TextUtils.isEmpty(qq) && TextUtils.isDigitsOnly(qq)) {
			try {
				result = Long.parseLong(qq);
			} catch (NumberFormatException e) {
			}
		}
		return result;
	}

	public static byte[] buildPacket(RequestCommand command, long accountId) {
		byte[] rslt = null;
		byte[] data = ProtocolPackage.buildPostData(command);
		if (data != null) {
			byte[] msg = wrapPacket(data);
			ByteArrayOutputStream baos = new ByteArrayOutputStream(msg.length + 50);
			DataOutputStream out = new DataOutputStream(baos);
			try {
				out.writeByte(0x13);
				out.writeInt(0);
				out.writeShort(1);
				out.writeShort(0xFF01);
				out.writeShort(command.head.cmdId);
				out.writeShort(0);
				out.writeLong(accountId);

				// The body length written near the end is the wrapped message length, not the raw
				// data length.
				out.writeInt(512);

				out.writeInt(10034);
				out.writeLong(getAccountUin());

				writeFixedString(out, command.head.guid, 32);

				out.writeByte(1);
				int iLoginType = AppConfig2.getLoginType();
				out.writeInt(iLoginType);
				writeFixedString(out, null, 6);

				out.writeByte(0);
				out.writeShort(0);
				out.writeShort(0);

				out.writeInt(msg.length);
				out.write(msg);

				out.writeByte(0x03);

				out.close();
				byte[] pkg = baos.toByteArray();
				// 回填包总长度
				ByteBuffer bb = ByteBuffer.wrap(pkg);
				// Offset 1 is the int written as 0 right after the first marker byte; it is filled
				// in only after the full size is known.
				bb.putInt(1, pkg.length);
				rslt = bb.array();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return rslt;
	}

	/**
	 * Pads with zero bytes or truncates to exactly size bytes; truncation counts UTF-8 bytes, so a
	 * multibyte character can be cut in half.
	 */
	private static void writeFixedString(OutputStream out, String str, int size) throws IOException {
		if (size <= 0)
			return;
		byte[] data = null;
		int nCount = 0;
		// 写入截取后的字符串
		if (str != null) {
			data = str.getBytes("UTF-8");
			nCount = data.length;

		}

		if (nCount >= size) {
			out.write(data, 0, size);
		} else {
			if (nCount > 0) {
				out.write(data, 0, nCount);
			}
			// 余下填空位
			for (int i = nCount; i < size; i++) {
				out.write(0);
			}
		}

	}

	private static byte[] wrapPacket(byte[] msg) {
		// 17 bytes of framing (marker, int length, one byte, 10 zero bytes, end marker) plus the
		// message: a 100-byte message gives 117.
		int packageSize = 18 - 1 + msg.length;
		ByteBuffer rslt = ByteBuffer.allocate(packageSize);

		rslt.put((byte) 0x26);
		rslt.putInt(packageSize);
		rslt.put((byte) 1);
		// 占位
		int dummyCount = 10;
		((Buffer) rslt).position(rslt.position() + dummyCount);
		rslt.put(msg);
		rslt.put((byte) 0x28);

		return rslt.array();
	}

	public static byte[] parsePacket(byte[] data, int[] bizCode) {
		byte[] rslt = null;
		if (data == null || data.length == 0)
			return rslt;

		ByteBuffer bb = ByteBuffer.wrap(data);

		byte b = bb.get();
		if (b != 0x13) { // 魔术字
			return rslt;
		}
		int len = bb.getInt();
		if (len != data.length) {
			return rslt;
		}
		int version = bb.getShort() & 0xFFFF;

		int command = bb.getShort() & 0xFFFF;
		if (command != 0xFF01) {
			return rslt;
		}

		bb.getShort();

		int bizCodeVal = bb.getShort() & 0xFFFF;
		// A non-zero business code is reported through bizCode[0] and yields null, which
		// HttpNetTask turns into a 1000000-based error code.
		if (bizCodeVal != 0) {
			bizCode[0] = bizCodeVal;
			return rslt;
		}
		bb.getLong();
		bb.getInt();

		int cryptFlag = bb.getInt();
		if (cryptFlag != 10034) {
			return rslt;
		}
		bb.getLong();

		// guid
		((Buffer) bb).position(bb.position() + 32);
		bb.get();

		int dummyCount = 10;
		((Buffer) bb).position(bb.position() + dummyCount);
		bb.get();
		// 跳过两段带长度前缀的数据
		((Buffer) bb).position((bb.getShort() & 0xFFFF) + bb.position());
		((Buffer) bb).position((bb.getShort() & 0xFFFF) + bb.position());
		bb.getInt();

		// 跳过内层包头
		int getPos = bb.position() + 16;

		// The last two bytes must be the inner packet's end marker followed by the outer one.
		if (bb.get(data.length - 2) != 0x28 || bb.get(data.length - 1) != 0x03) {
			return rslt;
		}

		// Drops both trailing marker bytes; a body with nothing between header and trailers
		// returns null.
		int dataLen = data.length - getPos - 2;
		if (dataLen > 0) {
			rslt = new byte[dataLen];
			System.arraycopy(data, getPos, rslt, 0, dataLen);
		}

		return rslt;
	}
}
