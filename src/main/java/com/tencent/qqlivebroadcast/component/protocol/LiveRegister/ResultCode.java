/*
 * Holds a numeric result code and a message, written under JCE tags 1 and 2. The code is required
 * when reading and the message is optional. writeTo leaves the message out when it is null, which
 * the optional read of tag 2 allows for.
 */
package com.tencent.qqlivebroadcast.component.protocol.LiveRegister;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 结果内容
 * 所有回包的基本信息
 */
public final class ResultCode extends JceStruct
{
	/** 错误码以及登录、票检验等错误码 */
	public int code = 0;
	/**错误文案信息*/
	public String msg = "";

	public ResultCode() {
	}

	public ResultCode(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(code, 1);
		if (null != msg) {
			_os.write(msg, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		code = _is.read(code, 1, true);
		msg = _is.readString(2, false);
	}
}
