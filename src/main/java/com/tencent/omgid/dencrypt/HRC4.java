package com.tencent.omgid.dencrypt;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * RC4 for the stored ids and the request and reply bodies, and the HMAC that signs the server's
 * random number. RC4 is symmetric, so one call both hides and reveals.
 */
public class HRC4 {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final byte[] STORE_KEY = "omgid_store_key".getBytes(UTF8);
	private static final byte[] HTTP_KEY = "omgid_http_key".getBytes(UTF8);
	private static final byte[] HMAC_KEY = "omgid_hmac_key".getBytes(UTF8);

	public static byte[] encrypt(byte[] data) {
		return rc4(data, STORE_KEY);
	}

	public static byte[] decrypt(byte[] data) {
		return rc4(data, STORE_KEY);
	}

	public static byte[] httpEncrypt(byte[] data) {
		return rc4(data, HTTP_KEY);
	}

	/**
	 * HMAC-SHA1 of the data, Base64 without line breaks.
	 */
	public static String getHMacSignature(byte[] data) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(HMAC_KEY, "HmacSHA1"));
			return Base64.encodeToString(mac.doFinal(data), Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	static byte[] rc4(byte[] data, byte[] key) {
		int[] s = new int[256];
		for (int i = 0; i < 256; i++) {
			s[i] = i;
		}
		for (int i = 0, j = 0; i < 256; i++) {
			j = (j + s[i] + (key[i % key.length] & 0xFF)) & 0xFF;
			int t = s[i];
			s[i] = s[j];
			s[j] = t;
		}
		byte[] out = new byte[data.length];
		for (int k = 0, i = 0, j = 0; k < data.length; k++) {
			i = (i + 1) & 0xFF;
			j = (j + s[i]) & 0xFF;
			int t = s[i];
			s[i] = s[j];
			s[j] = t;
			out[k] = (byte) (data[k] ^ s[(s[i] + s[j]) & 0xFF]);
		}
		return out;
	}
}
