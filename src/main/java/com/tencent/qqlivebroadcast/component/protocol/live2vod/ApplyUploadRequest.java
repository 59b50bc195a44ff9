/*
 * Request body for an upload, carrying an account number, the file's SHA, MD5 and size, its title,
 * cats, desc and tags text, live start and end times, and biz and pid strings, under tags 1 to 12.
 * writeTo and readFrom walk the same tags in the same order, and a peer must use these same
 * numbers for each field to land in the right place.
 */
package com.tencent.qqlivebroadcast.component.protocol.live2vod;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ApplyUploadRequest extends JceStruct {
	public long uin = 0l;
	public String fileSHA;
	public String fileMD5;
	public long fileSize = 0l;
	public String title;
	public String cats;
	public String desc;
	public String tags;
	public long liveStartTime = 0l;
	public long liveEndTime = 0l;
	public String biz;
	public String pid;

	/**
	 * Strings start empty and the three long fields start at 0, so a default-built request has a
	 * value for all twelve tags.
	 */
	public ApplyUploadRequest() {
		fileSHA = "";
		fileMD5 = "";
		title = "";
		cats = "";
		desc = "";
		tags = "";
		biz = "";
		pid = "";
	}
	public ApplyUploadRequest(long uin, String fileSHA, String fileMD5,
			long fileSize, String title, String cats, String desc, String tags,
			long liveStartTime, long liveEndTime, String biz, String pid) {
		this.uin = uin;
		this.fileSHA = fileSHA;
		this.fileMD5 = fileMD5;
		this.fileSize = fileSize;
		this.title = title;
		this.cats = cats;
		this.desc = desc;
		this.tags = tags;
		this.liveStartTime = liveStartTime;
		this.liveEndTime = liveEndTime;
		this.biz = biz;
		this.pid = pid;
	}

	public void writeTo(JceOutputStream jos) {
		jos.write(this.uin, 1);

		jos.write(this.fileSHA, 2);

		jos.write(this.fileMD5, 3);

		jos.write(this.fileSize, 4);

		jos.write(this.title, 5);

		jos.write(this.cats, 6);

		jos.write(this.desc, 7);

		jos.write(this.tags, 8);

		jos.write(this.liveStartTime, 9);

		jos.write(this.liveEndTime, 10);

		jos.write(this.biz, 11);

		jos.write(this.pid, 12);
	}

	/**
	 * Every one of the twelve tags is read as required, so incoming data must carry all of them; a
	 * new field needs a fresh tag number, 13 or higher, so that the existing numbers stay stable.
	 */
	public void readFrom(JceInputStream jis) {
		this.uin = jis.read(this.uin, 1, true);

		this.fileSHA = jis.readString(2, true);

		this.fileMD5 = jis.readString(3, true);

		this.fileSize = jis.read(this.fileSize, 4, true);

		this.title = jis.readString(5, true);

		this.cats = jis.readString(6, true);

		this.desc = jis.readString(7, true);

		this.tags = jis.readString(8, true);

		// The live start and end times are plain longs whose units this class does not fix.
		this.liveStartTime = jis.read(this.liveStartTime, 9, true);

		this.liveEndTime = jis.read(this.liveEndTime, 10, true);

		this.biz = jis.readString(11, true);

		this.pid = jis.readString(12, true);
	}
}
