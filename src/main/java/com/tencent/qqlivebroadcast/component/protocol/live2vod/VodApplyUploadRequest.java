/*
 * Upload request body naming a pid and a vid, an account number, the file's SHA, MD5 and size, and
 * title, cats, desc, tags and biz text, under tags 1 to 11. Compared with ApplyUploadRequest the
 * numbering shifts: pid and vid come first and there are no live times, so the two layouts cannot
 * stand in for each other.
 */
package com.tencent.qqlivebroadcast.component.protocol.live2vod;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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
	 * Every string starts empty, so a default instance has a value for each of the eleven tags.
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

	public void writeTo(JceOutputStream jos) {
		jos.write(this.pid, 1);

		jos.write(this.vid, 2);

		jos.write(this.uin, 3);

		jos.write(this.fileSHA, 4);

		jos.write(this.fileMD5, 5);

		jos.write(this.fileSize, 6);

		jos.write(this.title, 7);

		jos.write(this.cats, 8);

		jos.write(this.desc, 9);

		jos.write(this.tags, 10);

		jos.write(this.biz, 11);
	}

	/**
	 * Each read is required and follows writeTo's order; changing a tag number on one side but not
	 * the other would leave a required tag missing on the other end.
	 */
	public void readFrom(JceInputStream jis) {
		this.pid = jis.readString(1, true);

		this.vid = jis.readString(2, true);

		this.uin = jis.read(this.uin, 3, true);

		this.fileSHA = jis.readString(4, true);

		this.fileMD5 = jis.readString(5, true);

		this.fileSize = jis.read(this.fileSize, 6, true);

		this.title = jis.readString(7, true);

		this.cats = jis.readString(8, true);

		this.desc = jis.readString(9, true);

		this.tags = jis.readString(10, true);

		this.biz = jis.readString(11, true);
	}
}
