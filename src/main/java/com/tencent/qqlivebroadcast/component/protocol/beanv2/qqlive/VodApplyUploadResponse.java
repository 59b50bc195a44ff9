/*
 * Carries the server's answer to an upload application as a JCE struct: a result code, a new video
 * id, a server address and port, a check key and an error message. Tags 1 to 5 are always written
 * and are read as required. Tag 6 is optional in both directions and is skipped on write when
 * errMsg is null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VodApplyUploadResponse extends JceStruct {

    public int code = 0;
    public String newVid = "";
    public String serverIp = "";
    /**
     * A Java short spans -32768 to 32767, so a port such as 40000 is held as -25536; serverPort &
     * 0xFFFF gives back 40000.
     */
    public short serverPort = 0;
    public String checkKey = "";
    public String errMsg = "";

    public VodApplyUploadResponse() {
    }

    public VodApplyUploadResponse(int code, String newVid, String serverIp, short serverPort, String checkKey,
                                  String errMsg) {
        this.code = code;
        this.newVid = newVid;
        this.serverIp = serverIp;
        this.serverPort = serverPort;
        this.checkKey = checkKey;
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        return "VodApplyUploadResponse{" +
                "code=" + code +
                ", newVid='" + newVid + '\'' +
                ", serverIp='" + serverIp + '\'' +
                ", serverPort=" + serverPort +
                ", checkKey='" + checkKey + '\'' +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(code, 1);
        jceOutputStream.write(newVid, 2);
        jceOutputStream.write(serverIp, 3);
        jceOutputStream.write(serverPort, 4);
        jceOutputStream.write(checkKey, 5);
        if (errMsg != null) {
            jceOutputStream.write(errMsg, 6);
        }

    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        code = jceInputStream.read(code, 1, true);
        newVid = jceInputStream.readString(2, true);
        serverIp = jceInputStream.readString(3, true);
        serverPort = jceInputStream.read(serverPort, 4, true);
        checkKey = jceInputStream.readString(5, true);
        // Because tag 6 is optional, a response without an error message still decodes.
        errMsg = jceInputStream.readString(6, false);

    }


}
