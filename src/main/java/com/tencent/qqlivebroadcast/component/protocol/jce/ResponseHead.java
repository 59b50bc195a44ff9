package com.tencent.qqlivebroadcast.component.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

public final class ResponseHead extends JceStruct {
	public int requestId = 0;
	public int cmdId = 0;
	public int errCode = 0;
	public String sUserid;

	public ResponseHead() {
		// Only the string needs setting. The int fields already default to 0.
		sUserid = "";
	}
	public ResponseHead(int requestId, int cmdId, int errCode,
			String sUserid) {
		this.requestId = requestId;
		this.cmdId = cmdId;
		this.errCode = errCode;
		this.sUserid = sUserid;
	}

	/**
	 * The tags 0 to 3 must stay the same as those in readFrom, one number per field.
	 */
	public void writeTo(e jos) {
		jos.a(this.requestId, 0);

		jos.a(this.cmdId, 1);

		jos.a(this.errCode, 2);

		jos.a(this.sUserid, 3);
	}

	public void readFrom(c jis) {
		this.requestId = jis.a(this.requestId, 0, true);

		this.cmdId = jis.a(this.cmdId, 1, true);

		this.errCode = jis.a(this.errCode, 2, true);

		this.sUserid = jis.b(3, true);
	}
}
