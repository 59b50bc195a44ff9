package com.tencent.qqlivebroadcast.component.protocol.live2vod;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

public final class VodApplyUploadResponse extends JceStruct {
	public int code = 0;
	public String newVid;
	public String serverIp;
	/**
	 * As a short, serverPort holds at most 32767. A port like 50000 reads as -15536 unless masked
	 * with & 0xFFFF.
	 */
	public short serverPort = 0;
	public String checkKey;

	public VodApplyUploadResponse() {
		newVid = "";
		serverIp = "";
		checkKey = "";
	}
	public VodApplyUploadResponse(int code, String newVid, String serverIp,
			short serverPort, String checkKey) {
		this.code = code;
		this.newVid = newVid;
		this.serverIp = serverIp;
		this.serverPort = serverPort;
		this.checkKey = checkKey;
	}

	/**
	 * Tags 1 to 5 pair with readFrom. The strings are not null-checked, so the no-arg constructor
	 * starts them as "".
	 */
	public void writeTo(e jos) {
		jos.a(this.code, 1);

		jos.a(this.newVid, 2);

		jos.a(this.serverIp, 3);

		jos.a(this.serverPort, 4);

		jos.a(this.checkKey, 5);
	}

	public void readFrom(c jis) {
		this.code = jis.a(this.code, 1, true);

		this.newVid = jis.b(2, true);

		this.serverIp = jis.b(3, true);

		this.serverPort = jis.a(this.serverPort, 4, true);

		this.checkKey = jis.b(5, true);
	}
}
