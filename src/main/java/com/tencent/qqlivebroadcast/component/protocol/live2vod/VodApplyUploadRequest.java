package com.tencent.qqlivebroadcast.component.protocol.live2vod;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

/**
 * Tag numbers differ from ApplyUploadRequest: pid is 1 and uin is 3 here, so fields cannot be
 * copied across by tag.
 */
public final class VodApplyUploadRequest extends JceStruct {
	public String pid;
	public String vid;
	public long uin = 0l;
	public String fileSHA;
	public String fileMD5;
	public long fileSize = 0l;
	public String title;
	public String cats;
	public String desc;
	public String tags;
	public String biz;

	/**
	 * Every string starts as "" because writeTo passes all eleven fields without a null check.
	 */
	public VodApplyUploadRequest() {
		pid = "";
		vid = "";
		fileSHA = "";
		fileMD5 = "";
		title = "";
		cats = "";
		desc = "";
		tags = "";
		biz = "";
	}
	public VodApplyUploadRequest(String pid, String vid, long uin, String fileSHA,
			String fileMD5, long fileSize, String title, String cats,
			String desc, String tags, String biz) {
		this.pid = pid;
		this.vid = vid;
        this.uin = uin;
		this.fileSHA = fileSHA;
		this.fileMD5 = fileMD5;
		this.fileSize = fileSize;
		this.title = title;
		this.cats = cats;
		this.desc = desc;
		this.tags = tags;
		this.biz = biz;
	}

	/**
	 * Tags 1 to 11 follow field order and must stay equal to those in readFrom.
	 */
	public void writeTo(e jos) {
		jos.a(this.pid, 1);

		jos.a(this.vid, 2);

		jos.a(this.uin, 3);

		jos.a(this.fileSHA, 4);

		jos.a(this.fileMD5, 5);

		jos.a(this.fileSize, 6);

		jos.a(this.title, 7);

		jos.a(this.cats, 8);

		jos.a(this.desc, 9);

		jos.a(this.tags, 10);

		jos.a(this.biz, 11);
	}

	public void readFrom(c jis) {
		this.pid = jis.b(1, true);

		this.vid = jis.b(2, true);

		this.uin = jis.a(this.uin, 3, true);

		this.fileSHA = jis.b(4, true);

		this.fileMD5 = jis.b(5, true);

		this.fileSize = jis.a(this.fileSize, 6, true);

		this.title = jis.b(7, true);

		this.cats = jis.b(8, true);

		this.desc = jis.b(9, true);

		this.tags = jis.b(10, true);

		this.biz = jis.b(11, true);
	}
}
