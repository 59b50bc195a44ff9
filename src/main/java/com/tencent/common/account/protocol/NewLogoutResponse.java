/*
 * JCE struct for a logout reply with a required error code at tag 0 and an optional message at tag
 * 1.
 */
package com.tencent.common.account.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class NewLogoutResponse extends JceStruct {

	public NewLogoutResponse() {
		super();
		this.errCode = 0;
		this.strErrMsg = "";
	}
	
	public NewLogoutResponse(int errCode, String strErrMsg) {
		super();
		this.errCode = errCode;
		this.strErrMsg = strErrMsg;
	}


	public int errCode = 0;
	public String strErrMsg = "";

    @Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.errCode, 0);
		// A null message is left out of the stream rather than written.
		if (null != this.strErrMsg) {
			_os.write(this.strErrMsg, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
	    this.errCode = _is.read(this.errCode, 0, true);
	    // Optional, so the message may be missing from what the other side sent.
	    this.strErrMsg = _is.readString(1, false);
	}

	
	@Override
	public String toString() {
		return "NewLogoutResponse[errCode=" + errCode + ", msg=" + strErrMsg+ "]";
	}
}
