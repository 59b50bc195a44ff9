/*
 * Pairs a required error code at tag 0 with a short user status at tag 1 that is optional on
 * decode.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DMGetUserCfgResponse extends JceStruct {
	public int errCode = 0;
	/**
	 * Declared as short, so the short overloads of write and read handle it; an absent tag leaves
	 * the current value, which is 0 on a new object.
	 */
	public short wUserStaus = 0;

	public DMGetUserCfgResponse() {
	}

	public DMGetUserCfgResponse(int errCode, short wUserStaus) {
		this.errCode = errCode;
		this.wUserStaus = wUserStaus;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.errCode, 0);
		_os.write(this.wUserStaus, 1);
	}

	public void readFrom(JceInputStream _is) {
		this.errCode = _is.read(this.errCode, 0, true);
		this.wUserStaus = _is.read(this.wUserStaus, 1, false);
	}
}
