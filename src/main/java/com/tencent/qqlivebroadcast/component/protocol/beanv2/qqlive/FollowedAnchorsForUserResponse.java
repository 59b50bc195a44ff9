/*
 * Wraps a GenericResponse at JCE tag 1 for the followed-anchors reply. A null resp is not written,
 * and reading a stream without that tag yields a null resp because the tag is optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FollowedAnchorsForUserResponse extends JceStruct
{
	static GenericResponse cache_resp = new GenericResponse();
	
	public GenericResponse resp = null;
	
	public FollowedAnchorsForUserResponse()
	{
	}
	
	public FollowedAnchorsForUserResponse(GenericResponse resp)
	{
		this.resp = resp;
	}
	
	
	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != resp)
		{
			_os.write(resp, 1);
		}
	}
	@Override
	public void readFrom(JceInputStream _is)
	{
		resp = (GenericResponse) _is.read(cache_resp, 1, false);
	}
}
