/*
 * Returns an error code and the affected DMComment as a nested struct at tag 1. Both tags are
 * required on decode, so a reply without the comment fails to read. The static blank DMComment
 * only tells the stream which struct type to build.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DMLikeResponse extends JceStruct {
	public int errCode = 0;
	public DMComment stComment = null;

	public DMLikeResponse() {
	}

	public DMLikeResponse(int errCode, DMComment stComment) {
		this.errCode = errCode;
		this.stComment = stComment;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.errCode, 0);
		_os.write((JceStruct) this.stComment, 1);
	}

	static DMComment cache_stComment;

	static {
		cache_stComment = new DMComment();
	}

	public void readFrom(JceInputStream _is) {
		this.errCode = _is.read(this.errCode, 0, true);
		this.stComment = (DMComment) _is.read(cache_stComment, 1, true);
	}
}
