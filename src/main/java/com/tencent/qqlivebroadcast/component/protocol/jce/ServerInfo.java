package com.tencent.qqlivebroadcast.component.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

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

	/**
	 * ip uses tag 0 and netMode tag 1, the same numbers readFrom reads back.
	 */
	public void writeTo(e jos) {
		jos.a(this.ip, 0);
		jos.a(this.netMode, 1);
	}

	public void readFrom(c jis) {
		this.ip = jis.b(0, true);
		this.netMode = jis.a(this.netMode, 1, false);
	}
}
