/*
 * Request body pairing a vid with an account number and the file's SHA and MD5 strings and size,
 * serialized under tags 1 to 5.
 */
package com.tencent.qqlivebroadcast.component.protocol.live2vod;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ApplyContinueUploadRequest extends JceStruct {
	public String vid;
	public long uin = 0l;
	public String fileSHA;
	public String fileMD5;
	public long fileSize = 0l;

	/**
	 * All three strings start empty, so a default-built request has a value for every tag writeTo
	 * emits.
	 */
	public ApplyContinueUploadRequest() {
		vid = "";
		fileSHA = "";
		fileMD5 = "";
	}
	public ApplyContinueUploadRequest(String vid, long uin, String fileSHA,
			String fileMD5, long fileSize) {
		this.vid = vid;
		this.uin = uin;
		this.fileSHA = fileSHA;
		this.fileMD5 = fileMD5;
		this.fileSize = fileSize;
	}

	public void writeTo(JceOutputStream jos) {
		jos.write(this.vid, 1);

		jos.write(this.uin, 2);

		jos.write(this.fileSHA, 3);

		jos.write(this.fileMD5, 4);

		jos.write(this.fileSize, 5);
	}

	/**
	 * All five tags are read as required, matching writeTo, which writes every field with no null
	 * checks.
	 */
	public void readFrom(JceInputStream jis) {
		this.vid = jis.readString(1, true);

		this.uin = jis.read(this.uin, 2, true);

		this.fileSHA = jis.readString(3, true);

		this.fileMD5 = jis.readString(4, true);

		this.fileSize = jis.read(this.fileSize, 5, true);
	}
}
