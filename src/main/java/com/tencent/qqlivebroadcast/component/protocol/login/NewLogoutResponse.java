/*
 * Holds a logout reply of a required errCode at tag 0 and an optional message at tag 1, with
 * toString printing both. A null strErrMsg is skipped on write and shows as null in toString.
 */
package com.tencent.qqlivebroadcast.component.protocol.login;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class NewLogoutResponse extends JceStruct {
	public int errCode;
	public String strErrMsg;

	public NewLogoutResponse() {
		errCode = 0;
		strErrMsg = "";
	}

	public NewLogoutResponse(int errCode, String strErrMsg) {
		this.errCode = 0;
		this.strErrMsg = "";
		this.errCode = errCode;
		this.strErrMsg = strErrMsg;
	}

	@Override
	public final void writeTo(JceOutputStream out) {
		out.write(errCode, 0);
		if (strErrMsg != null) {
			out.write(strErrMsg, 1);
		}

	}

	@Override
	public final void readFrom(JceInputStream in) {
		errCode = in.read(errCode, 0, true);
		strErrMsg = in.readString(1, false);
	}

	@Override
	public final String toString() {
		return "NewLogoutResponse" + "[errCode=" + errCode + ", msg=" + strErrMsg + "]";
	}
}
