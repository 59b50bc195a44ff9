/*
 * Decodes the mute reply. errCode at tag 0 is required, while errMsg at tag 1 and forbiddenState
 * at tag 2 are optional. A missing message comes back null, and a missing state keeps the field's
 * current value, which is 0 on a fresh object.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 禁言回包结构体
 *
 */
public final class ForbidMessageResponse extends JceStruct
{
	public int errCode = 0;
	public String errMsg = "";
	public int forbiddenState = 0;
	
	public ForbidMessageResponse()
	{
	}
	
	public ForbidMessageResponse(int errCode, String errMsg, int forbiddenState)
	{
		this.errCode = errCode;
		this.errMsg = errMsg;
		this.forbiddenState = forbiddenState;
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
	}
	@Override
	public void readFrom(JceInputStream _is)
	{
		errCode = _is.read(errCode, 0, true);
		errMsg = _is.readString(1, false);
		forbiddenState = _is.read(forbiddenState, 2, false);
	}
}
