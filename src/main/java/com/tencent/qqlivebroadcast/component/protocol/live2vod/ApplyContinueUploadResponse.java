/*
 * Reply carrying a result code, an exists integer, a server ip and short port, and a check key
 * string, under tags 1 to 5.
 */
package com.tencent.qqlivebroadcast.component.protocol.live2vod;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ApplyContinueUploadResponse extends JceStruct {
	public int code = 0;
	public int exists = 0;
	public String serverIp;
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

	public void writeTo(JceOutputStream jos) {
		jos.write(this.code, 1);

		jos.write(this.exists, 2);

		// Null ip and check key strings are skipped, and readFrom treats tags 2 to 5 as optional,
		// so only the code at tag 1 must be present.
		if (null != this.serverIp)
			jos.write(this.serverIp, 3);

		jos.write(this.serverPort, 4);

		if (null != this.checkKey)
			jos.write(this.checkKey, 5);
	}

	public void readFrom(JceInputStream jis) {
		this.code = jis.read(this.code, 1, true);

		this.exists = jis.read(this.exists, 2, false);

		this.serverIp = jis.readString(3, false);

		// Because serverPort is a short, the short overload of read is chosen; with the field
		// passed as default, a missing tag leaves the port unchanged.
		this.serverPort = jis.read(this.serverPort, 4, false);

		this.checkKey = jis.readString(5, false);
	}
}
