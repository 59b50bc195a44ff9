/*
 * Posts a comment with the content key at tag 0, the text at 1, the time point at 2 and a rich ID
 * at 3. Only the key is required on decode; a null text or rich ID is skipped by writeTo and so is
 * absent on the wire.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DMPostCommentRequest extends JceStruct {
	public String DMContentKey = "";
	public String sContent = "";
	/**
	 * Declared long here, unlike the int dwTimePoint in DMComment.
	 */
	public long dwTimePoint = 0;
	public String strRichId = "";

	public DMPostCommentRequest() {
	}

	public DMPostCommentRequest(String DMContentKey, String sContent, long dwTimePoint, String strRichId) {
		this.DMContentKey = DMContentKey;
		this.sContent = sContent;
		this.dwTimePoint = dwTimePoint;
		this.strRichId = strRichId;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.DMContentKey, 0);
		if (this.sContent != null) {
			_os.write(this.sContent, 1);
		}
		_os.write(this.dwTimePoint, 2);
		if (this.strRichId != null) {
			_os.write(this.strRichId, 3);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.DMContentKey = _is.readString(0, true);
		this.sContent = _is.readString(1, false);
		this.dwTimePoint = _is.read(this.dwTimePoint, 2, false);
		this.strRichId = _is.readString(3, false);
	}
}
