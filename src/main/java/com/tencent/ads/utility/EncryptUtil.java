/*
 * Provides DES/CBC/PKCS5Padding encryption and decryption with either caller-supplied or built-in
 * key and IV strings, plus Base64 and MD5 helpers. encryptUserData chains these pieces: it pads
 * the text with '&' to a multiple of 8 characters and encrypts it through the three-argument
 * encode using the class key and IV. It then prefixes a one-byte algorithm tag and Base64-encodes
 * the result. The one-argument encode and decode pass the same class constants to the
 * three-argument versions, so data encrypted by one is decrypted by the other. Every method is
 * static and no mutable state is kept.
 */
package com.tencent.ads.utility;

import android.util.Base64;

import com.tencent.ads.common.patch.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class EncryptUtil {

    /**
     * Key string for DESKeySpec, which uses the first 8 bytes of its platform-default encoding and
     * throws if fewer are available.
     */
    private static final String DES_PASSWORD = "CHANGEME";

    /**
     * IV for CBC mode; DES needs exactly 8 IV bytes, otherwise cipher.init throws and encode or
     * decode returns null.
     */
    private static final String DES_IV = "12345678";

    public static final String ALGORITHM_DES = "DES/CBC/PKCS5Padding";

    public EncryptUtil() {
        // Boolean.FALSE unboxes to false, so the print never executes; the branch only leaves a
        // reference to Hack in this class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * DES加密，补齐到 8 字节的倍数后加密并做 Base64 编码
     * 
     * @param word 待加密的字符串
     * @return 加密结果，加密失败时返回补齐后的原字符串
     */
    public static String encryptUserData(String word) {
        // Pads by character count: a length of 13 gives k = 5 and temp = 3, so three '&' are
        // appended; a length of 16 gives temp = 8, which the check skips, so nothing is added.
        int k = word.length() % 8;
        int temp = 8 - k;
        if (temp < 8) {
            for (int i = 0; i < temp; i++) {
                word += "&";
            }
        }

        byte[] desBytes = null;
        try {
            // encode catches its own exceptions and returns null, so a failure shows up as a null
            // desBytes rather than through this catch.
            desBytes = EncryptUtil.encode(EncryptUtil.DES_PASSWORD, EncryptUtil.DES_IV, word.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (desBytes != null) {
            // The output is one tag byte followed by the ciphertext; for example, 16 ciphertext
            // bytes become a 17-byte array before Base64 encoding.
            byte[] fileWord = new byte[desBytes.length + 1];

            /*
             * 第一个位置表示加密算法
             * 1，编码格式: DES
             */
            fileWord[0] = 1;
            System.arraycopy(desBytes, 0, fileWord, 1, desBytes.length);
            word = EncryptUtil.base64Encode(fileWord);
        }
        return word;
    }

    /**
     * DES加密
     */
    public static byte[] encode(String password, String iv, byte[] bytes) {
        // Any null argument returns null without touching the cipher, and exceptions from key
        // setup or doFinal are logged and also give null, so callers must check the result.
        if (password == null || iv == null || bytes == null)
            return null;

        byte[] encodedBytes = null;
        try {
            DESKeySpec keySpec = new DESKeySpec(password.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
            // PKCS5 padding always adds 1 to 8 bytes, so 16 input bytes give 24 output bytes and
            // 13 give 16.
            encodedBytes = cipher.doFinal(bytes);
        } catch (Exception e) {
            SLog.e(e.getMessage());
        }
        return encodedBytes;
    }

    /**
     * DES解密
     */
    public static byte[] decode(String password, String iv, byte[] bytes) {
        if (password == null || iv == null || bytes == null)
            return null;

        byte[] decodedBytes = null;
        try {
            DESKeySpec keySpec = new DESKeySpec(password.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
            // doFinal strips the PKCS5 padding; a wrong key, a wrong IV or corrupted input usually
            // fails the padding check, and the exception is logged and null returned.
            decodedBytes = cipher.doFinal(bytes);
        } catch (Exception e) {
            SLog.e(e.getMessage());
        }
        return decodedBytes;
    }

    /**
     * DES加密
     */
    public static byte[] encode(byte[] bytes) {
        // Built-in key and IV, matching the ones decode(byte[]) and encryptUserData use.
        return EncryptUtil.encode(DES_PASSWORD, DES_IV, bytes);
    }

    /**
     * DES解密
     */
    public static byte[] decode(byte[] bytes) {
        return EncryptUtil.decode(DES_PASSWORD, DES_IV, bytes);
    }

    /**
     * Base64编码
     */
    public static String base64Encode(byte[] data) {
        // NO_WRAP keeps the whole output on one line, with no line breaks inserted.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Base64解码
     */
    public static byte[] base64Decode(byte[] data) {
        byte[] result = null;
        try {
            // Malformed Base64 throws IllegalArgumentException, which is caught so the method
            // returns null instead.
            result = Base64.decode(data, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取文件的Md5值
     */
    public static String toMd5(File file) {
        // Returns null for anything that is not a regular file or when reading fails; otherwise
        // streams the file in 1 KB chunks into MD5 and formats the digest with Utils.toHexString
        // and an empty separator.
        String strResult = null;
        if (file.isFile()) {
            byte[] buf = new byte[1024];
            int numRead = 0;
            MessageDigest md5Digest;
            FileInputStream in = null;
            try {
                md5Digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                while ((numRead = in.read(buf, 0, buf.length)) != -1) {
                    md5Digest.update(buf, 0, numRead);
                }
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Returning here skips the digest, so a partial read never produces a hash; the
                // finally block still closes the stream.
                return strResult;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            strResult = Utils.toHexString(md5Digest.digest(), "");
        }
        return strResult;
    }

}
