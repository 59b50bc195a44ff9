/*
 * Holds a reply header of request id, command id, error code and a user id string, written under
 * tags 0 to 3 in that order.
 */
package com.tencent.qqlivebroadcast.component.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ResponseHead extends JceStruct {
	public int requestId = 0;
	public int cmdId = 0;
	public int errCode = 0;
	public String sUserid;

	public ResponseHead() {
		sUserid = "";
	}
	public ResponseHead(int requestId, int cmdId, int errCode,
			String sUserid) {
		this.requestId = requestId;
		this.cmdId = cmdId;
		this.errCode = errCode;
		this.sUserid = sUserid;
	}

	public void writeTo(JceOutputStream jos) {
		jos.write(this.requestId, 0);

		jos.write(this.cmdId, 1);

		jos.write(this.errCode, 2);

		jos.write(this.sUserid, 3);
	}

	/**
	 * All four tags are read as required, so a header is complete only when each one is present;
	 * the numbers here must stay in step with those in writeTo.
	 */
	public void readFrom(JceInputStream jis) {
		this.requestId = jis.read(this.requestId, 0, true);

		this.cmdId = jis.read(this.cmdId, 1, true);

		this.errCode = jis.read(this.errCode, 2, true);

		this.sUserid = jis.readString(3, true);
	}
}
