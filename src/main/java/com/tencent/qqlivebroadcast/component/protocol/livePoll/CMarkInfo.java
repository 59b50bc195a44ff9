/*
 * Holds one mark entry of eight fields and converts it to and from a JCE tagged stream, with
 * writeTo and readFrom both walking tags 0 to 7 in ascending order. Tags 0 and 1 are required on
 * read, so a stream lacking id or cate fails to decode; all later tags are optional. Null strings
 * are left out on write.
 */
package com.tencent.qqlivebroadcast.component.protocol.livePoll;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CMarkInfo extends JceStruct {
	public String iu;
	public long vbt;
	public String plsimg;
	public String sid;
	public int cate;
	public String plsimglink;
	public String t;
	public long id;

	public CMarkInfo() {
		this.id = 0L;
		this.cate = 0;
		this.vbt = 0L;
		this.sid = "";
		this.plsimg = "";
		this.plsimglink = "";
		this.iu = "";
		this.t = "";
	}

	/**
	 * Each field first gets the no-arg default and is then overwritten by its argument, so a null
	 * string passed here is kept and later omitted by writeTo.
	 */
	public CMarkInfo(long id, int cate, long vbt, String sid, String plsimg, String plsimglink, String iu, String t) {
		this.id = 0L;
		this.cate = 0;
		this.vbt = 0L;
		this.sid = "";
		this.plsimg = "";
		this.plsimglink = "";
		this.iu = "";
		this.t = "";
		this.id = id;
		this.cate = cate;
		this.vbt = vbt;
		this.sid = sid;
		this.plsimg = plsimg;
		this.plsimglink = plsimglink;
		this.iu = iu;
		this.t = t;
	}

	@Override
	public final void writeTo(JceOutputStream out) {
		out.write(this.id, 0);
		out.write(this.cate, 1);
		out.write(this.vbt, 2);
		if (this.sid != null) {
			out.write(this.sid, 3);
		}

		if (this.plsimg != null) {
			out.write(this.plsimg, 4);
		}

		if (this.plsimglink != null) {
			out.write(this.plsimglink, 5);
		}

		if (this.iu != null) {
			out.write(this.iu, 6);
		}

		if (this.t != null) {
			out.write(this.t, 7);
		}

	}

	@Override
	public final void readFrom(JceInputStream in) {
		this.id = in.read(this.id, 0, true);
		this.cate = in.read(this.cate, 1, true);
		// vbt is always written but read as optional, so a stream without tag 2 leaves the current
		// value in place.
		this.vbt = in.read(this.vbt, 2, false);
		this.sid = in.readString(3, false);
		this.plsimg = in.readString(4, false);
		this.plsimglink = in.readString(5, false);
		this.iu = in.readString(6, false);
		this.t = in.readString(7, false);
	}
}
