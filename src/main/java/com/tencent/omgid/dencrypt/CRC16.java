package com.tencent.omgid.dencrypt;

import java.nio.charset.Charset;

/**
 * The check code built into every id: CRC-16/CCITT of the id's 32 hex digits in dashed form,
 * as four lowercase hex digits.
 */
public class CRC16 {
	public static String getCRC16Key(String text) {
		int crc = 0xFFFF;
		for (byte b : text.getBytes(Charset.forName("UTF-8"))) {
			crc ^= (b & 0xFF) << 8;
			for (int i = 0; i < 8; i++) {
				crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) & 0xFFFF : (crc << 1) & 0xFFFF;
			}
		}
		return String.format("%04x", crc);
	}
}
