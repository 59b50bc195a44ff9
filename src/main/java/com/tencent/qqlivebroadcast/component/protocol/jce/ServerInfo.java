/*
 * Names a server as an ip string at tag 0 plus a network mode integer at tag 1.
 */
package com.tencent.qqlivebroadcast.component.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ServerInfo extends JceStruct {
	public String ip;
	public int netMode = 0;

	public ServerInfo() {
		ip = "";
	}

	public ServerInfo(String ip, int netMode) {
		this.ip = ip;
		this.netMode = netMode;
	}

	public void writeTo(JceOutputStream jos) {
		jos.write(this.ip, 0);
		jos.write(this.netMode, 1);
	}

	/**
	 * The ip is required; the mode is optional and keeps its current value when its tag is
	 * missing.
	 */
	public void readFrom(JceInputStream jis) {
		this.ip = jis.readString(0, true);
		this.netMode = jis.read(this.netMode, 1, false);
	}
}
