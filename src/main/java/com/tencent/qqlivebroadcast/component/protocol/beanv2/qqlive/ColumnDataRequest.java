/*
 * Wraps one GenericRequest as an optional field under tag 1, and uses no tag 0. A null req writes
 * nothing.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

public final class ColumnDataRequest extends com.qq.taf.jce.JceStruct
{
	static GenericRequest cache_req = new GenericRequest();

	public GenericRequest req = null;

	public ColumnDataRequest()
	{
	}

	public ColumnDataRequest(GenericRequest req)
	{
		this.req = req;
	}

	@Override
	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		if (null != this.req)
		{
			_os.write(this.req, 1);
		}
	}

	@Override
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		this.req = (GenericRequest) _is.read(cache_req, 1, false);
	}
}
