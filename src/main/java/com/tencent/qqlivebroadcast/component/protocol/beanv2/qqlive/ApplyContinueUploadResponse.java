/*
 * Answer to a resume request: a required code under tag 1, then exists, serverIp, serverPort,
 * checkKey and errMsg under tags 2 to 6, all read as optional. writeTo leaves out serverIp and
 * checkKey when they are null. For exists and serverPort, a missing tag keeps the current value,
 * which is 0 on a new object.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ApplyContinueUploadResponse extends JceStruct {
    public int code = 0;
    public int exists = 0;
    public String serverIp = "";
    /**
     * Declared as short, so the wire carries a signed 16-bit value, and ports above 32767 arrive
     * negative; masking with 0xFFFF recovers them, for example -1 becomes 65535.
     */
    public short serverPort = 0;
    public String checkKey = "";
    public String errMsg = "";

    public ApplyContinueUploadResponse() {
    }

    public ApplyContinueUploadResponse(int code, int exists, String serverIp, short serverPort, String checkKey, String errMsg) {
        this.code = code;
        this.exists = exists;
        this.serverIp = serverIp;
        this.serverPort = serverPort;
        this.checkKey = checkKey;
        this.errMsg = errMsg;
    }

    public String toString() {
        return "ApplyContinueUploadResponse{code=" + this.code + ", exists=" + this.exists + ", serverIp=\'" + this.serverIp + '\'' + ", serverPort=" + this.serverPort + ", checkKey=\'" + this.checkKey + '\'' + ", errMsg=\'" + this.errMsg + '\'' + '}';
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.code, 1);
        stream.write(this.exists, 2);
        if(this.serverIp != null) {
            stream.write(this.serverIp, 3);
        }

        stream.write(this.serverPort, 4);
        if(this.checkKey != null) {
            stream.write(this.checkKey, 5);
        }

        stream.write(this.errMsg, 6);
    }

    public void readFrom(JceInputStream stream) {
        this.code = stream.read(this.code, 1, true);
        this.exists = stream.read(this.exists, 2, false);
        this.serverIp = stream.readString(3, false);
        this.serverPort = stream.read(this.serverPort, 4, false);
        this.checkKey = stream.readString(5, false);
        this.errMsg = stream.readString(6, false);
    }
}
