/*
 * Server address entry with a required ip string at tag 0 and an optional netMode int at tag 1.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ServerInfo extends JceStruct {
    public String ip = "";
    public int netMode = 0;

    public ServerInfo() {
    }

    public ServerInfo(String ip, int netMode) {
        this.ip = ip;
        this.netMode = netMode;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.ip = jceInputStream.readString(0, true);
        // If tag 1 is absent, netMode keeps its current value, 0 on a fresh instance. writeTo
        // always emits it.
        this.netMode = jceInputStream.read(this.netMode, 1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ip, 0);
        jceOutputStream.write(this.netMode, 1);
    }
}
