package com.tencent.qqlivebroadcast.component.protocol.live2vod;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

/**
 * Tags run 1 to 5 in field order. vid is tag 1 here while ApplyUploadRequest puts uin on tag 1, so
 * tags do not carry across.
 */
public final class ApplyContinueUploadRequest extends JceStruct {
	public String vid;
	public long uin = 0l;
	public String fileSHA;
	public String fileMD5;
	public long fileSize = 0l;

	/**
	 * Strings start as "" because writeTo passes every field without a null check.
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

	public void writeTo(e jos) {
		jos.a(this.vid, 1);

		jos.a(this.uin, 2);

		jos.a(this.fileSHA, 3);

		jos.a(this.fileMD5, 4);

		jos.a(this.fileSize, 5);
	}

	public void readFrom(c jis) {
		this.vid = jis.b(1, true);

		this.uin = jis.a(this.uin, 2, true);

		this.fileSHA = jis.b(3, true);

		this.fileMD5 = jis.b(4, true);

		this.fileSize = jis.a(this.fileSize, 5, true);
	}
}
