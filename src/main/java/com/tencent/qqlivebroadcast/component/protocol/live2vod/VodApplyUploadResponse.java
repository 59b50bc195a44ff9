/*
 * Reply with a result code, a newVid string, a server ip with short port and a check key, under
 * tags 1 to 5.
 */
package com.tencent.qqlivebroadcast.component.protocol.live2vod;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class VodApplyUploadResponse extends JceStruct {
	public int code = 0;
	public String newVid;
	public String serverIp;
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
	 * Every field is written with no null checks and every tag is read back as required; tags 1,
	 * 3, 4 and 5 match ApplyContinueUploadResponse, but tag 2 holds newVid instead of an exists
	 * integer.
	 */
	public void writeTo(JceOutputStream jos) {
		jos.write(this.code, 1);

		jos.write(this.newVid, 2);

		jos.write(this.serverIp, 3);

		jos.write(this.serverPort, 4);

		jos.write(this.checkKey, 5);
	}

	public void readFrom(JceInputStream jis) {
		this.code = jis.read(this.code, 1, true);

		this.newVid = jis.readString(2, true);

		this.serverIp = jis.readString(3, true);

		this.serverPort = jis.read(this.serverPort, 4, true);

		this.checkKey = jis.readString(5, true);
	}
}
