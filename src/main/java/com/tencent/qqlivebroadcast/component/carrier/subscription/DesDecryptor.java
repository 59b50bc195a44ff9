/*
 * Decrypts Base64 text that was DES-encrypted in ECB mode with PKCS5 padding, and returns the
 * plaintext as UTF-8. decryptDes first turns the string key into a DES key through buildDesKey,
 * then runs the cipher over the decoded bytes.
 */
package com.tencent.qqlivebroadcast.component.carrier.subscription;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesDecryptor {

	private static Key buildDesKey(final String skey) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException
	{
	    // DESKeySpec uses only the first 8 bytes of the UTF-8 key and throws InvalidKeyException
	    // if there are fewer, so a key under 8 bytes fails here and any bytes past the eighth are
	    // ignored.
	    byte[] keyBytes = skey.getBytes("UTF-8");
	    DESKeySpec keySpec = new DESKeySpec(keyBytes);
	    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
	    SecretKey key = keyFactory.generateSecret(keySpec);
	    return key;
	}
	
	public static String decryptDes(String desSrc, String skey) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		final Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		final Key key = buildDesKey(skey);
		cipher.init(Cipher.DECRYPT_MODE, key);
		// The input must be valid Base64. A decoded length that is not a multiple of 8 raises
		// IllegalBlockSizeException, and a wrong key usually shows up as BadPaddingException.
		final byte[] decryptedBytes = cipher.doFinal(Base64.decode(desSrc, Base64.DEFAULT));
		return new String(decryptedBytes, "UTF-8");
	}
}
