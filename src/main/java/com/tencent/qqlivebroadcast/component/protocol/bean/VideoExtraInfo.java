/*
 * Pairs a related pid with a new vid as two optional JCE tags. writeTo skips either string when it
 * is null, and readFrom accepts a stream that lacks either tag.
 */
package com.tencent.qqlivebroadcast.component.protocol.bean;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoExtraInfo extends JceStruct {
	public String relatedPid = "";
	public String newVid = "";

	public VideoExtraInfo() {
	}

	public VideoExtraInfo(String relatedPid, String newVid) {
		this.relatedPid = relatedPid;
		this.newVid = newVid;
	}


	public void writeTo(JceOutputStream _os) {
		if (null != this.relatedPid) {
			_os.write(this.relatedPid, 0);
		}

		if (null != this.newVid) {
			_os.write(this.newVid, 1);
		}
	}


	public void readFrom(JceInputStream _is) {
		this.relatedPid = _is.readString(0, false);
		this.newVid = _is.readString(1, false);
	}
}
