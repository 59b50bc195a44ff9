package com.tencent.qqlivebroadcast.push.services.bean.message;

import com.tencent.qqlivebroadcast.push.services.PushConfig;
import com.tencent.qqlivebroadcast.push.services.PushUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The older register message, command 0x0101. Body: short app id, byte network flags, then the
 * device id and the app key, each as a short length and its bytes.
 */
public class RegisterRequest extends BasePushMessage {

    private static final long serialVersionUID = -5829046251838386542L;

    private final byte[] appKey;
    private final short appId;
    private int networkFlags;

    public RegisterRequest(byte[] appKey, short appId) {
        setCommand((short) 0x0101);
        this.appKey = appKey;
        this.appId = appId;
    }

    public void setNetworkFlags(int networkFlags) {
        this.networkFlags = networkFlags;
    }

    /** Null when the device id is not yet a valid GUID. */
    @Override
    public byte[] buildFrame() {
        String guid = PushConfig.getInstance().getDeviceId();
        if (!PushUtil.isAlphanumeric(guid)) {
            return null;
        }
        byte[] guidBytes = guid.getBytes();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            int length = 7 + 2 + 1 + 2 + guidBytes.length + 2 + appKey.length + 1;
            dos.writeByte((byte) 0x2);
            dos.writeShort(length);
            dos.writeShort(getVersion());
            dos.writeShort(getCommand());
            dos.writeShort(appId);
            dos.writeByte(networkFlags);
            dos.writeShort(guidBytes.length);
            dos.write(guidBytes);
            dos.writeShort(appKey.length);
            dos.write(appKey);
            dos.writeByte((byte) 0x3);
            dos.flush();
            return bos.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
