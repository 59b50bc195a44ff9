/*
 * JCE struct for a guid reply with an error code, a message, the guid string and a Unix time under
 * tags 0 to 3. writeTo writes every field without null checks.
 */
package com.tencent.common.account.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StGuidGetResponse extends JceStruct {

	public StGuidGetResponse() {
		super();
		this.errCode = 0;
		this.strErrMsg = "";
		this.strGuid = "";
		this.nUnixtime = 0;
	}
	
	public StGuidGetResponse(int errCode, String strErrMsg, String strGuid,long nUnixtime) {
		super();
		this.errCode = errCode;
		this.strErrMsg = strErrMsg;
		this.strGuid = strGuid;
		this.nUnixtime = nUnixtime;
	}

	public int errCode = 0;
	public String strErrMsg = "";
	public String strGuid = "";
	public long nUnixtime = 0;

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.errCode, 0);
		_os.write(this.strErrMsg, 1);
		_os.write(this.strGuid, 2);
		_os.write(this.nUnixtime, 3);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Every tag is read as required, so a reply missing any of the four fails to decode,
		// unlike the request, whose time field is optional.
		this.errCode = _is.read(this.errCode, 0, true);
		this.strErrMsg = _is.readString(1, true);
		// The guid starts as "" after the no-argument constructor and is overwritten only here or
		// by the full constructor.
		this.strGuid = _is.readString(2, true);
		this.nUnixtime = _is.read(this.nUnixtime, 3, true);
	}
}
