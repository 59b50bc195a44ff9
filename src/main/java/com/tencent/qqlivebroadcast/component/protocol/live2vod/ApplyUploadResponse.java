/*
 * Reply carrying a result code, vid and pid strings, a server ip with short port, and a check key,
 * under tags 1 to 6.
 */
package com.tencent.qqlivebroadcast.component.protocol.live2vod;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ApplyUploadResponse extends JceStruct {
	public int code = 0;
	public String vid;
	public String pid;
	public String serverIp;
	public short serverPort = 0;
	public String checkKey;

	/**
	 * The no-arg constructor sets all four strings to empty, so a default reply has a value for
	 * every tag.
	 */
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
	 * Unlike ApplyContinueUploadResponse, every field here is written with no null checks, and
	 * readFrom reads every tag as required.
	 */
	public void writeTo(JceOutputStream jos) {
		jos.write(this.code, 1);

		jos.write(this.vid, 2);

		jos.write(this.pid, 3);

		jos.write(this.serverIp, 4);

		jos.write(this.serverPort, 5);

		jos.write(this.checkKey, 6);
	}

	public void readFrom(JceInputStream jis) {
		this.code = jis.read(this.code, 1, true);

		this.vid = jis.readString(2, true);

		this.pid = jis.readString(3, true);

		this.serverIp = jis.readString(4, true);

		this.serverPort = jis.read(this.serverPort, 5, true);

		this.checkKey = jis.readString(6, true);
	}
}
