/*
 * Decrypts a bundled raw resource with DES into a file under a given directory. checkClBinFile
 * records the directory in clBinDir and returns early when v_skin_lookahead.clbin already exists
 * there. Otherwise it reads a serialized Key from the tcv resource and hands it, with the tcv_help
 * resource, to decryptToFile, which writes skin_kernel.cl. Any failure is logged and not rethrown,
 * and the finally block closes each of the three input streams that was opened.
 */
package com.tencent.qqlivebroadcast.component.encoder.base;

import android.text.TextUtils;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;

/**
 * 数据解密工具
 *
 */
public class DesTools {

    /**
     * Set by each checkClBinFile call to the given path plus a trailing slash, even when the path
     * is empty.
     */
    public static String clBinDir = null;

    public static void checkClBinFile(String path) {
        // An empty path is only logged; execution goes on with paths built from it.
        if (TextUtils.isEmpty(path)) {
            Logger.logError("DesTools", "checkCLBinFile, dir empty");
        }
        clBinDir = path + "/";

        Logger.logInfo("DesTools", "checkCLBinFile, dir=" + path);

        String finalPath = path + "/v_skin_lookahead.clbin";
        File f = new File(finalPath);
        if (f.exists()) {
            Logger.logInfo("DesTools", "checkCLBinFile, file already exists");
            return;
        }

        String inputPath = path + "/skin_kernel.cl";

        ObjectInputStream oin = null;
        InputStream is = null;
        InputStream indata = null;
        try {
            is = BroadcastApplication.getAppContext().getResources().openRawResource(R.raw.tcv);
            oin = new ObjectInputStream(is);

            // Java deserialization of the first object in the resource; if it is not a Key the
            // cast throws ClassCastException, which the catch below logs.
            Key key = (Key) oin.readObject();
            Logger.logInfo("DesTools", "checkCLBinFile, key=" + key);

            indata = BroadcastApplication.getAppContext().getResources().openRawResource(R.raw.tcv_help);
            decryptToFile(key, indata, inputPath);
        } catch (Exception err) {
            Logger.logError("DesTools", err);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (oin != null) {
                try {
                    oin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (indata != null) {
                try {
                    indata.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void decryptToFile(Key key, InputStream indata, String decrypt)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {

        Cipher de = Cipher.getInstance("DES");
        de.init(Cipher.DECRYPT_MODE, key);

        OutputStream out = new FileOutputStream(decrypt);
        CipherOutputStream cout = new CipherOutputStream(out, de);

        byte[] bu = new byte[1024];
        int len = 0;
        // Reads 1024-byte chunks until read returns -1 at end of stream; a zero-length read would
        // also end the loop.
        while ((len = indata.read(bu)) > 0) {
            cout.write(bu, 0, len);
        }

        // Closing the CipherOutputStream runs the cipher's final step, which writes the last block
        // and strips padding, and it also closes the underlying file stream.
        cout.close();
        out.close();
    }

}
