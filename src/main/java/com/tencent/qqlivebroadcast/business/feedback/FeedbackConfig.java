/*
 * Builds the address of an embedded feedback page, filling its query with the signed-in user's
 * profile and device details. buildUrl gathers values from LoginManager, the build info and
 * utility classes. It DES-encrypts the account fields, including a salted MD5 token, into one hex
 * data parameter, and URL-encodes the remaining plain parameters. An exception stops the
 * appending, and the URL built so far is returned, so a failure gives a shortened query rather
 * than an error. Two helpers turn bytes into lowercase hex: one for the cipher text, one for the
 * digest.
 */
package com.tencent.qqlivebroadcast.business.feedback;

import android.content.Context;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.NetworkUtil;
import com.tencent.common.util.PhoneUtils;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.util.AppUtils;
import com.tencent.qqlivebroadcast.config.ChannelConfig;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class FeedbackConfig {
    /**
     * Indexed by a nibble value from 0 to 15 in byteToHex.
     */
    private static final String[] HEX_DIGITS_STRINGS = {"0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    /**
     * The same digits as chars, indexed in bytesToHexChars.
     */
    private static final char[] HEX_DIGITS_CHARS = "0123456789abcdef"
            .toCharArray();

    public static String buildUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append("https://support.qq.com/embed/app/");
        sb.append("YOUR_APP_ID");
        sb.append("?");
        // All appending below is inside the try, so after an exception sb ends at the "?" or
        // partway through whichever parameter was being added.
        try {
            Context context = BroadcastApplication.getAppContext();
            String headimgurl = LoginManager.getInstance().getHeadImgUrl();
            String nickname = LoginManager.getInstance().getNickName();
            String openId = LoginManager.getInstance().getMainLoginId();
            String qqId = LoginManager.getInstance().getMainUserId();
            String wxId = LoginManager.getInstance().getWxLoginId();
            String systemVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
            String clientVersion = AppUtils.getAppVersionName(BroadcastApplication.getAppContext());
            String netTypeName = NetworkUtil.getNetworkTypeName(BroadcastApplication.getAppContext());
            // URLEncoder.encode throws on null, so a null here or in any other encoded value ends
            // the URL at that parameter.
            String imei = PhoneUtils.getDeviceId(context);
            // KEY:value pairs joined by "&", with brand and model split by "|", e.g.
            // "SCREEN_SIZE:1080*1920&OPERATOR:..."; the whole string is URL-encoded once at the
            // end.
            StringBuilder customInfo = new StringBuilder();
            customInfo.append("SCREEN_SIZE:").append(DisplayUtils.getScreenWidth(context)).append("*")
                    .append(DisplayUtils.getScreenHeight(context)).append("&").append("OPERATOR:")
                    .append(PhoneUtils.getOperatorType(BroadcastApplication.getAppContext())).append("&")
                    .append("VUID:").append(LoginManager.getInstance().getInnerUserId()).append("&")
                    .append("DEVICE_BRAND:").append(android.os.Build.BRAND).append("|").append(android.os.Build.MODEL)
                    .append("&").append("CHANNEL_ID:").append(ChannelConfig.getInstance().getChannelId());

            // This block is encrypted as a whole; openid, qq and weixin go in without URL
            // encoding, and the block ends with a trailing "&".
            StringBuilder dataSb = new StringBuilder();
            dataSb.append("headimgurl=").append(URLEncoder.encode(headimgurl, "UTF-8")).append("&");
            dataSb.append("nickname=").append(URLEncoder.encode(nickname, "UTF-8")).append("&");
            // token为openid加盐后的md5
            dataSb.append("token=").append(md5Hex(openId + "YOUR_KEY")).append("&");
            dataSb.append("openid=").append(openId).append("&");
            dataSb.append("qq=").append(qqId).append("&");
            dataSb.append("weixin=").append(wxId).append("&");
            String data = dataSb.toString();
            // getBytes uses the platform default charset, which is UTF-8 on Android. The hex
            // output needs no URL encoding. If encryption fails, encryptDes returns null and
            // StringBuilder appends "data=null".
            String encryptData = encryptDes(data.getBytes(), "YOUR_KEY");
            String curEncryptData = encryptData;
            sb.append("data=").append(curEncryptData).append("&");
            sb.append("d-wx-push=").append(1).append("&");

            sb.append("os=").append(URLEncoder.encode("Android", "UTF-8")).append("&");
            sb.append("osVersion=").append(URLEncoder.encode(systemVersion, "UTF-8")).append("&");
            sb.append("clientInfo=").append(URLEncoder.encode("示例应用", "UTF-8")).append("&");
            sb.append("clientVersion=").append(URLEncoder.encode(clientVersion, "UTF-8")).append("&");
            sb.append("netType=").append(URLEncoder.encode(netTypeName, "UTF-8")).append("&");
            sb.append("imei=").append(URLEncoder.encode(imei, "UTF-8")).append("&");
            sb.append("customInfo=").append(URLEncoder.encode(customInfo.toString(), "UTF-8"));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * DESKeySpec takes the first 8 bytes of the key and throws if there are fewer.
     * Cipher.getInstance("DES") uses the provider's default mode and padding. Any Throwable is
     * caught, and null is returned.
     */
    private static String encryptDes(byte[] data, String key) {
        String ret = null;
        try {
            SecureRandom sr = new SecureRandom();
            DESKeySpec dks = null;
            dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
            byte[] s = cipher.doFinal(data);
            ret = bytesToHex(s);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }

    private static String byteToHex(byte b) {
        // Maps a signed byte to 0..255: -1 becomes 255, which gives "ff".
        int n = b;
        if (n < 0) {
            n = 256 + n;
        }
        // e.g. 0x3C is 60, which splits into 3 and 12 and gives "3c".
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS_STRINGS[d1] + HEX_DIGITS_STRINGS[d2];
    }

    private static String bytesToHex(byte[] buffer) {
        // Two hex digits per byte, so the output is twice the input length.
        StringBuffer hexBuf = new StringBuffer();
        for (int i = 0; i < buffer.length; i++) {
            hexBuf.append(byteToHex(buffer[i]));
        }
        return hexBuf.toString();
    }

    private static String bytesToHexChars(byte[] buffer) {
        char[] hexChars = new char[buffer.length * 2];
        for (int i = 0; i < buffer.length; i++) {
            // Masking with 0xF0 before the unsigned shift drops the sign-extended bits, so byte -1
            // yields 15 and 15, giving "ff" just as byteToHex does.
            int digit = (buffer[i] & 0xF0) >>> 4;
            hexChars[i * 2] = HEX_DIGITS_CHARS[digit];
            digit = buffer[i] & 0x0F;
            hexChars[i * 2 + 1] = HEX_DIGITS_CHARS[digit];
        }
        return new String(hexChars);
    }

    /**
     * Hashes the default-charset bytes of key and returns 32 lowercase hex digits for the 16-byte
     * digest, or "" if MD5 is unavailable.
     */
    private static String md5Hex(String key) {
        String ret = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(key.getBytes());
            byte[] md5Bytes = digest.digest();
            ret = bytesToHexChars(md5Bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
