/*
 * Replies to a post with an error code, the resulting DMComment and an error message at tags 0 to
 * 2. The first two are required on decode, so a missing comment struct fails the read. The message
 * is optional, and writeTo skips it when it is null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DMPostCommentResponse extends JceStruct {
	public int errCode = 0;
	public DMComment stComment = null;
	public String errMsg = "";

	public DMPostCommentResponse() {
	}

	public DMPostCommentResponse(int errCode, DMComment stComment, String errMsg) {
		this.errCode = errCode;
		this.stComment = stComment;
		this.errMsg = errMsg;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.errCode, 0);
		_os.write((JceStruct) this.stComment, 1);
		if (this.errMsg != null) {
			_os.write(this.errMsg, 2);
		}
	}

	static DMComment cache_stComment;

	static {
		cache_stComment = new DMComment();
	}

	public void readFrom(JceInputStream _is) {
		this.errCode = _is.read(this.errCode, 0, true);
		this.stComment = (DMComment) _is.read(cache_stComment, 1, true);
		this.errMsg = _is.readString(2, false);
	}
}
