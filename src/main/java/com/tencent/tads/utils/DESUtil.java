/*
 * Encrypts and decrypts byte arrays with DES in CBC mode with PKCS5 padding. Both methods build
 * the key and IV the same way from strings and differ only in the cipher mode. A null argument or
 * any exception gives null instead of a result.
 */
package com.tencent.tads.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DESUtil {
    public static final String ALGORITHM_DES = "DES/CBC/PKCS5Padding";
    /**
     * DES加密
     */
    public static byte[] encode(String key, String vi, byte[] data) {
        byte[] byteFinal = null;
        if(key!=null &&vi!=null&&data!=null){
            try {
                // The key string is turned into bytes with the platform default charset;
                // DESKeySpec uses the first 8 bytes and throws if there are fewer, which is caught
                // and gives null.
                DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());  
                SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");  
                SecretKey key2 = secretKeyFactory.generateSecret(desKeySpec);
                Cipher cipher = Cipher.getInstance(ALGORITHM_DES);  
                // The IV must be exactly 8 bytes, the DES block size, or cipher.init throws and
                // the method returns null.
                IvParameterSpec iv = new IvParameterSpec(vi.getBytes());  
                cipher.init(Cipher.ENCRYPT_MODE, key2, iv);
                // Padding rounds the output up to the next multiple of 8, so 10 input bytes give
                // 16 and 16 input bytes give 24.
                byteFinal = cipher.doFinal(data);
            } catch (Exception e) {
                e.printStackTrace();
                
            }
        }
        return byteFinal;
    }
    /**
     * DES解密
     */
    public static byte[] decode(String key, String vi, byte[] data) {
        byte[] byteFinal = null;
        if(key!=null &&vi!=null&&data!=null){
            try {
                // Decoding needs the same key and IV strings that were used to encode.
                DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());  
                SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");  
                SecretKey key2 = secretKeyFactory.generateSecret(desKeySpec);
                Cipher cipher = Cipher.getInstance(ALGORITHM_DES);  
                IvParameterSpec iv = new IvParameterSpec(vi.getBytes());  
                cipher.init(Cipher.DECRYPT_MODE, key2, iv);
                // A wrong key, wrong IV or a length that is not a multiple of 8 usually makes
                // doFinal throw, which is caught and gives null.
                byteFinal = cipher.doFinal(data);
            } catch (Exception e) {
                e.printStackTrace();
                
            }
        }
        return byteFinal;
    }
}
