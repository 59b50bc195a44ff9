/*
 * Builds the registration frame under command 0x0701. The constructor fills a PushRegisterRequest
 * from PushConfig and from the given network state, build id and version. buildFrame JCE-encodes
 * that request and wraps the body between a 0x02 marker and a 0x03 end byte, with length, version
 * and command in between.
 */
package com.tencent.qqlivebroadcast.push.services.bean.message;

import com.tencent.qqlivebroadcast.net.net.ProtocolPackage;
import com.tencent.qqlivebroadcast.push.services.PushConfig;
import com.tencent.qqlivebroadcast.push.services.PushUtil;
import com.tencent.qqlivebroadcast.push.services.bean.common.PushRegisterRequest;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 *  Jce注册请求消息
 *  
 */
public class RegisterJceRequest extends BasePushMessage {

    private PushRegisterRequest request;

    public RegisterJceRequest(String pushNetStat, String pushAppBuilId, String pushAppVersion) {
        command = (short) 0x0701;
        request = new PushRegisterRequest();
        request.guid = PushConfig.getInstance().getDeviceId();
        // qq is set from the four bytes that longToBytes gives for uin, read as UTF-8; if that
        // throws, qq keeps its default from PushRegisterRequest.
        long uin = 0;
        try {
            request.qq = new String(longToBytes(uin), "UTF-8");
        } catch (Exception e) {
        }
        request.netState = pushNetStat;
        request.bid = pushAppBuilId;
        request.appVer = pushAppVersion;
        // pushOn becomes "1" when PushConfig allows push and "0" otherwise; omgId keeps its
        // default.
        request.pushOn = String.valueOf(PushConfig.getInstance().getAllowPush() ? 1 : 0);
    }

    @Override
    public byte[] buildFrame() {
        byte result[] = null;
        // Returns null without writing anything when there is no request or when
        // PushUtil.isAlphanumeric rejects the guid.
        if (request == null
                || !PushUtil.isAlphanumeric(request.guid)) {
            return result;
        }
        ByteArrayOutputStream bos = null;
        DataOutputStream dos = null;
        try {
            // The body is encoded first because its size goes into the length field, which is
            // written before it.
            byte[] requestBody = ProtocolPackage.jceStructToUTF8Byte(request);
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos);
            // Total frame size is 7 header bytes (marker, length, version, command), plus the body, plus
            // the closing byte. A 20-byte body gives 28.
            short length = (short) (7 + requestBody.length + 1);
            dos.writeByte((byte) 0x2);
            dos.writeShort(length);
            dos.writeShort(getVersion());
            dos.writeShort(getCommand());
            dos.write(requestBody);
            dos.writeByte((byte) 0x3);
            dos.flush();
            result = bos.toByteArray();
        } catch (IOException e) {
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (dos != null) {
                    dos.close();
                }
            } catch (IOException e1) {
            }
        }
        return result;
    }

    /**
     * Takes the low 32 bits of x in big-endian order and drops any higher bits, so 0x12345678
     * gives the bytes 12 34 56 78.
     */
    private static byte[] longToBytes(long x) {
        byte[] buffer = new byte[4];
        buffer[0] = (byte) ((x & 0xFF000000L) >> 24);
        buffer[1] = (byte) ((x & 0x00FF0000L) >> 16);
        buffer[2] = (byte) ((x & 0x0000FF00L) >> 8);
        buffer[3] = (byte) (x & 0x000000FFL);
        return buffer;
    }

}
