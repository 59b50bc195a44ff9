package com.tencent.qqlivebroadcast.component.protocol.live2vod;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

public final class ApplyUploadResponse extends JceStruct {
	public int code = 0;
	public String vid;
	public String pid;
	public String serverIp;
	/**
	 * A short holds at most 32767, so higher ports arrive negative. Read them as serverPort &
	 * 0xFFFF.
	 */
	public short serverPort = 0;
	public String checkKey;

	public ApplyUploadResponse() {
		vid = "";
		pid = "";
		serverIp = "";
		checkKey = "";
	}
	public ApplyUploadResponse(int code, String vid, String pid,
			String serverIp, short serverPort, String checkKey) {
		this.code = code;
		this.vid = vid;
		this.pid = pid;
		this.serverIp = serverIp;
		this.serverPort = serverPort;
		this.checkKey = checkKey;
	}

	/**
	 * Tags 1 to 6 match readFrom. No string is null-checked, so the no-arg constructor sets them
	 * all to "".
	 */
	public void writeTo(e jos) {
		jos.a(this.code, 1);

		jos.a(this.vid, 2);

		jos.a(this.pid, 3);

		jos.a(this.serverIp, 4);

		jos.a(this.serverPort, 5);

		jos.a(this.checkKey, 6);
	}

	public void readFrom(c jis) {
		this.code = jis.a(this.code, 1, true);

		this.vid = jis.b(2, true);

		this.pid = jis.b(3, true);

		this.serverIp = jis.b(4, true);

		this.serverPort = jis.a(this.serverPort, 5, true);

		this.checkKey = jis.b(6, true);
	}
}
