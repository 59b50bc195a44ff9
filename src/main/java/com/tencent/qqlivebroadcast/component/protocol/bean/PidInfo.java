/*
 * Holds one entry keyed by pid and writes its thirteen fields to and reads them from a JCE stream
 * as tags 0 to 12, all required on read. The fields are title, status, preset, live begin and live
 * end times, address, cover picture, sid, chid, create and modify times, and an attent count.
 * Identity rests on pid alone, since equals and hashCode look only at it. compareTo orders entries
 * by preSetBeginTime, so sorting a list of them puts the earliest preset start first. clickState
 * is left out of the stream, equality and toString.
 */
package com.tencent.qqlivebroadcast.component.protocol.bean;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PidInfo extends JceStruct implements Comparable<PidInfo> {
	public String pid = "";
	public String title = "";
	public int status = 0;
	public long preSetBeginTime = 0;
	public long liveBeginTime = 0;
	public long liveEndTime = 0;
	public String address = "";
	public String coverPic = "";
	public String sid = "";
	public String chid = "";
	public long createTime = 0;
	public long modifyTime = 0;
	public long attentNum = 0;
	/**
	 * Values for clickState. Because clickState is never written or read, a new instance filled by
	 * readFrom keeps CLICK_STAT_NORMAL.
	 */
	public static final int CLICK_STAT_NORMAL = 1;
	public static final int CLICK_STAT_PREPARE_CAST = 2;
	/**
	 * 用于区分点击之后的动作还是普通动作,这是个程序中使用的变量
	 */
	public int clickState = CLICK_STAT_NORMAL;

	public PidInfo() {
	}

	public PidInfo(String pid, String title, int status, long preSetBeginTime, long liveBeginTime, long liveEndTime,
			String address, String coverPic, String sid, String chid, long createTime, long modifyTime, long attentNum) {
		this.pid = pid;
		this.title = title;
		this.status = status;
		this.preSetBeginTime = preSetBeginTime;
		this.liveBeginTime = liveBeginTime;
		this.liveEndTime = liveEndTime;
		this.address = address;
		this.coverPic = coverPic;
		this.sid = sid;
		this.chid = chid;
		this.createTime = createTime;
		this.modifyTime = modifyTime;
		this.attentNum = attentNum;
	}

	/**
	 * Writes tags in the same order and with the same numbers that readFrom reads them, so the two
	 * methods must be changed together.
	 */
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(this.pid, 0);
		jceOutputStream.write(this.title, 1);
		jceOutputStream.write(this.status, 2);
		jceOutputStream.write(this.preSetBeginTime, 3);
		jceOutputStream.write(this.liveBeginTime, 4);
		jceOutputStream.write(this.liveEndTime, 5);
		jceOutputStream.write(this.address, 6);
		jceOutputStream.write(this.coverPic, 7);
		jceOutputStream.write(this.sid, 8);
		jceOutputStream.write(this.chid, 9);
		jceOutputStream.write(this.createTime, 10);
		jceOutputStream.write(this.modifyTime, 11);
		jceOutputStream.write(this.attentNum, 12);
	}

	public void readFrom(JceInputStream jceInputStream) {
		// Every tag is read with the required flag, so the input has to contain all of tags 0 to
		// 12.
		this.pid = jceInputStream.readString(0, true);
		this.title = jceInputStream.readString(1, true);
		this.status = jceInputStream.read(this.status, 2, true);
		this.preSetBeginTime = jceInputStream.read(this.preSetBeginTime, 3, true);
		this.liveBeginTime = jceInputStream.read(this.liveBeginTime, 4, true);
		this.liveEndTime = jceInputStream.read(this.liveEndTime, 5, true);
		this.address = jceInputStream.readString(6, true);
		this.coverPic = jceInputStream.readString(7, true);
		this.sid = jceInputStream.readString(8, true);
		this.chid = jceInputStream.readString(9, true);
		this.createTime = jceInputStream.read(this.createTime, 10, true);
		this.modifyTime = jceInputStream.read(this.modifyTime, 11, true);
		this.attentNum = jceInputStream.read(this.attentNum, 12, true);
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof PidInfo) {
			// Equality depends only on pid, so two entries with the same pid but different titles
			// or times are equal; hashCode below uses the same field so the two stay consistent.
			return ((PidInfo) o).pid.equals(this.pid);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// A null pid hashes to 0.
		return this.pid == null ? 0 : this.pid.hashCode();
	}

	@Override
	public String toString() {
		return "PidInfo [pid=" + pid + ", title=" + title + ", status=" + status + ", preSetBeginTime="
				+ preSetBeginTime + ", liveBeginTime=" + liveBeginTime + ", liveEndTime=" + liveEndTime + ", address="
				+ address + ", coverPic=" + coverPic + ", sid=" + sid + ", chid=" + chid + ", createTime="
				+ createTime + ", modifyTime=" + modifyTime + ", attentNum=" + attentNum + "]";
	}

	@Override
	public int compareTo(PidInfo another) {
		// Sorts ascending by preSetBeginTime: 100 against 200 gives -1 and 200 against 100 gives
		// 1. It compares with > and == rather than subtracting, since a long difference cannot be
		// returned as an int without overflow. Equal times give 0 whatever the pids, so a sorted
		// set using this order keeps only one of them.
		return this.preSetBeginTime > another.preSetBeginTime ? 1 : (this.preSetBeginTime == another.preSetBeginTime ? 0 : -1);
	}

}
