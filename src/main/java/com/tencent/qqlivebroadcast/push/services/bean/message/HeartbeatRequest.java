/*
 * Builds the heartbeat frame, which has no body: the constructor sets the command, and buildFrame
 * writes the start flag, a fixed length of 8, the inherited version, the command and the end flag
 * in big-endian order through DataOutputStream.
 */
package com.tencent.qqlivebroadcast.push.services.bean.message;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The heartbeat, command 0x0102, a frame with no body.
 */
public class HeartbeatRequest extends BasePushMessage {

    private static final long serialVersionUID = 4110473434452740093L;

    public HeartbeatRequest() {
        setCommand((short) 0x0102);
    }

    @Override
    public byte[] buildFrame() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            // 1 + 2 + 2 + 2 + 1 = 8 bytes.
            dos.writeByte((byte) 0x2);
            // The length is a constant, so it stays right only while the frame holds exactly these
            // five fields; the version and command fill the four bytes between the length and the
            // end flag.
            dos.writeShort(8);
            dos.writeShort(getVersion());
            dos.writeShort(getCommand());
            dos.writeByte((byte) 0x3);
            dos.flush();
            return bos.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
