/*
 * Holds an error code and a message at JCE tags 0 and 1. Both tags are required on read, so a
 * stream lacking the message throws rather than leaving errMsg empty.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ForbitAccountResponse extends JceStruct
{
	public int errCode = 0;
	public String errMsg = "";
	
	public ForbitAccountResponse()
	{
	}
	
	public ForbitAccountResponse(int errCode, String errMsg)
	{
		this.errCode = errCode;
		this.errMsg = errMsg;
	}
	
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(errCode, 0);
		_os.write(errMsg, 1);
	}
	
	@Override
	public void readFrom(JceInputStream _is)
	{
		errCode = _is.read(errCode, 0, true);
		errMsg = _is.readString(1, true);
	}
}
