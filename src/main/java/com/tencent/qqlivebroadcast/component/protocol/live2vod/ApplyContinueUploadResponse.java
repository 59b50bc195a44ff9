package com.tencent.qqlivebroadcast.component.protocol.live2vod;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

public final class ApplyContinueUploadResponse extends JceStruct {
	public int code = 0;
	public int exists = 0;
	public String serverIp;
	/**
	 * serverPort is a short, so ports above 32767 are stored negative: 50000 becomes -15536, and
	 * serverPort & 0xFFFF gives 50000 back.
	 */
	public short serverPort = 0;
	public String checkKey;

	public ApplyContinueUploadResponse() {
		serverIp = "";
		checkKey = "";
	}
	public ApplyContinueUploadResponse(int code, int exists, String serverIp,
			short serverPort, String checkKey) {
		this.code = code;
		this.exists = exists;
		this.serverIp = serverIp;
		this.serverPort = serverPort;
		this.checkKey = checkKey;
	}

	public void writeTo(e jos) {
		jos.a(this.code, 1);

		jos.a(this.exists, 2);

		// serverIp and checkKey are skipped when null. code, exists and serverPort are always
		// written.
		if (null != this.serverIp)
			jos.a(this.serverIp, 3);

		jos.a(this.serverPort, 4);

		if (null != this.checkKey)
			jos.a(this.checkKey, 5);
	}

	public void readFrom(c jis) {
		this.code = jis.a(this.code, 1, true);

		this.exists = jis.a(this.exists, 2, false);

		this.serverIp = jis.b(3, false);

		this.serverPort = jis.a(this.serverPort, 4, false);

		this.checkKey = jis.b(5, false);
	}
}
