/*
 * Holds the server address, port and check key returned for an upload request, encoded under tags
 * 0 to 2, all of them required on read.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoApplyUploadRspInfo extends JceStruct {
    public String checkKey = "";
    public String serverIp = "";
    public short serverPort = 0;

    public VideoApplyUploadRspInfo() {
    }

    public VideoApplyUploadRspInfo(String serverIp, short serverPort, String checkKey) {
        this.serverIp = serverIp;
        this.serverPort = serverPort;
        this.checkKey = checkKey;
    }

    @Override // java.lang.Object
    public String toString() {
        // serverPort is a short and is widened to int before it is appended.
        return "VideoApplyUploadRspInfo{serverIp='" + this.serverIp + "', serverPort=" + ((int) this.serverPort) + ", checkKey='" + this.checkKey + "'}";
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.serverIp, 0);
        jceOutputStream.write(this.serverPort, 1);
        jceOutputStream.write(this.checkKey, 2);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // All three tags are required, so a reply missing any of them fails to decode.
        this.serverIp = jceInputStream.readString(0, true);
        this.serverPort = jceInputStream.read(this.serverPort, 1, true);
        this.checkKey = jceInputStream.readString(2, true);
    }
}
