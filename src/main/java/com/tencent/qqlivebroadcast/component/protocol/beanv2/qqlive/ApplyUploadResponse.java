/*
 * Server reply to an upload request: code, vid, pid, serverIp, serverPort and checkKey are
 * required under tags 1 to 6, and errMsg is optional under tag 7. writeTo writes every field
 * without null checks, and toString lists all seven.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ApplyUploadResponse extends JceStruct {
    public int code = 0;
    public String vid = "";
    public String pid = "";
    public String serverIp = "";
    /**
     * Declared as short, so it carries a signed 16-bit value; for example, port 40000 travels as
     * -25536, and serverPort & 0xFFFF gives back 40000.
     */
    public short serverPort = 0;
    public String checkKey = "";
    public String errMsg = "";

    public ApplyUploadResponse() {
    }

    public ApplyUploadResponse(int code, String vid, String pid, String serverIp, short serverPort, String checkKey, String errMsg) {
        this.code = code;
        this.vid = vid;
        this.pid = pid;
        this.serverIp = serverIp;
        this.serverPort = serverPort;
        this.checkKey = checkKey;
        this.errMsg = errMsg;
    }

    public String toString() {
        return "ApplyUploadResponse{code=" + this.code + ", vid=\'" + this.vid + '\'' + ", pid=\'" + this.pid + '\'' + ", serverIp=\'" + this.serverIp + '\'' + ", serverPort=" + this.serverPort + ", checkKey=\'" + this.checkKey + '\'' + ", errMsg=\'" + this.errMsg + '\'' + '}';
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.code, 1);
        stream.write(this.vid, 2);
        stream.write(this.pid, 3);
        stream.write(this.serverIp, 4);
        stream.write(this.serverPort, 5);
        stream.write(this.checkKey, 6);
        stream.write(this.errMsg, 7);
    }

    public void readFrom(JceInputStream stream) {
        this.code = stream.read(this.code, 1, true);
        this.vid = stream.readString(2, true);
        this.pid = stream.readString(3, true);
        this.serverIp = stream.readString(4, true);
        this.serverPort = stream.read(this.serverPort, 5, true);
        this.checkKey = stream.readString(6, true);
        // errMsg is the only optional tag, so a reply may leave it out.
        this.errMsg = stream.readString(7, false);
    }
}
