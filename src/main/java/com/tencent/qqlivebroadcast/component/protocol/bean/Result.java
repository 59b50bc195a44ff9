/*
 * Carries an error code and error message under JCE tags 1 and 2. The code is required and the
 * message optional on read, and writeTo omits a null message.
 */
package com.tencent.qqlivebroadcast.component.protocol.bean;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Result extends JceStruct
{
	/** 错误码*/
	public int errCode = 0;
	/**错误文案信息*/
	public String errMsg = "";

	public Result() {
	}

	public Result(int errCode, String errMsg) {
		this.errCode = errCode;
		this.errMsg = errMsg;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(errCode, 1);
		if (null != errMsg) {
			_os.write(errMsg, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		errCode = _is.read(errCode, 1, true);
		errMsg = _is.readString(2, false);
	}
	@Override
	public String toString() {
		// The prefix text is a fixed label, and only errCode and errMsg are formatted into it.
		return "ResultCode [errCode=" + errCode + ", errMsg=" + errMsg + "]";
	}
}
