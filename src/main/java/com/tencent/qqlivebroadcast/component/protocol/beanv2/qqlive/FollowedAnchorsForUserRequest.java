/*
 * Wraps a GenericRequest as the body of a followed-anchors query. It writes the request at JCE tag
 * 1 only when present and reads that tag as optional, so a missing tag leaves req null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FollowedAnchorsForUserRequest extends JceStruct
{
	static GenericRequest cache_req = new GenericRequest();
	
	public GenericRequest req = null;
	
	public FollowedAnchorsForUserRequest()
	{
	}
	
	public FollowedAnchorsForUserRequest(GenericRequest req)
	{
		this.req = req;
	}
	
	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != req)
		{
			_os.write(req, 1);
		}
	}
	
	@Override
	public void readFrom(JceInputStream _is)
	{
		req = (GenericRequest) _is.read(cache_req, 1, false);
	}
	
	@Override
	public String toString()
	{
		return "FollowedAnchorsForUserRequest{" +
				"req=" + req +
				'}';
	}
}
