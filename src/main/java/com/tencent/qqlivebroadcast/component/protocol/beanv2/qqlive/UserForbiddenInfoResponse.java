/*
 * Response struct returning an error code and message, a forbidden state and a pid, encoded at JCE
 * tags 0 to 3.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UserForbiddenInfoResponse extends JceStruct 
{
	public UserForbiddenInfoResponse()
	{
		this.errCode = 0;
		this.errMsg = "";
		this.forbiddenState = 0;
		this.pid = 0;
	}
	
	public UserForbiddenInfoResponse(int errCode, String errMsg, int forbiddenState, int pid)
	{
		this.errCode = errCode;
		this.errMsg = errMsg;
		this.forbiddenState = forbiddenState;
		this.pid = pid;
	}		
	
	@Override
	public void writeTo(JceOutputStream _os) 
	{
		_os.write(errCode, 0);
		if (null != errMsg) 
		{
			_os.write(errMsg, 1);
		}
		_os.write(forbiddenState, 2);
		_os.write(pid, 3);
	}

	/**
	 * Only errCode at tag 0 is required. A missing message reads back as null, and a missing state
	 * or pid keeps its current value, 0 for a fresh instance.
	 */
	@Override
	public void readFrom(JceInputStream _is) 
	{
		this.errCode = _is.read(this.errCode, 0, true);
		this.errMsg = _is.readString(1, false);
		this.forbiddenState = _is.read(this.forbiddenState, 2, false);
		this.pid = _is.read(this.pid, 3, false);
	}

	public int errCode;
	public String errMsg;
	public int forbiddenState;
	public int pid;

}
