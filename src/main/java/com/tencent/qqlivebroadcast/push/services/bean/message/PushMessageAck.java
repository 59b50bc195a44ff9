/*
 * Builds the fixed twelve-byte acknowledgement frame that carries a received message's serial
 * number back under command 0x0204.
 */
package com.tencent.qqlivebroadcast.push.services.bean.message;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PushMessageAck extends BasePushMessage {

    private static final long serialVersionUID = 1519129109614380169L;
    public int serialNo;

    /**
     * The command is fixed here; only the serial number varies from one ack to the next.
     */
    public PushMessageAck(int serialNo) {
        setCommand((short) 0x0204);
        setSerialNo(serialNo);
    }

    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }

    public int getSerialNo() {
        return serialNo;
    }

    @Override
    public byte[] buildFrame() {
        byte result[] = null;
        ByteArrayOutputStream bos = null;
        DataOutputStream dos = null;
        try {
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos);
            dos.writeByte((byte) 0x2);
            // The length counts the whole frame: 7 bytes of marker, length, version and command, 4
            // for the serial number and 1 closing byte, giving 12, which matches the bytes
            // written.
            dos.writeShort(4 + 7 + 1);
            dos.writeShort(getVersion());
            dos.writeShort(getCommand());
            dos.writeInt(getSerialNo());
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
        // Null when a write throws IOException, since result is only assigned after flush.
        return result;
    }

}
