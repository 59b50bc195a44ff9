/*
 * Identifies one comment to like by content key at tag 0 and comment ID at tag 1. Both are
 * required on decode, so a stream lacking either one fails.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DMLikeRequest extends JceStruct {
	public String DMContentKey = "";
	public long ddwCommentId = 0;

	public DMLikeRequest() {
	}

	public DMLikeRequest(String DMContentKey, long ddwCommentId) {
		this.DMContentKey = DMContentKey;
		this.ddwCommentId = ddwCommentId;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.DMContentKey, 0);
		_os.write(this.ddwCommentId, 1);
	}

	public void readFrom(JceInputStream _is) {
		this.DMContentKey = _is.readString(0, true);
		this.ddwCommentId = _is.read(this.ddwCommentId, 1, true);
	}
}
