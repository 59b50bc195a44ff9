/*
 * The reply side of ColumnDataRequest: a single optional GenericResponse under tag 1, skipped on
 * write when null and decoded with cache_resp as template.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

public final class ColumnDataResponse extends com.qq.taf.jce.JceStruct
{
	static GenericResponse cache_resp = new GenericResponse();

	public GenericResponse resp = null;

	public ColumnDataResponse()
	{
	}

	public ColumnDataResponse(GenericResponse resp)
	{
		this.resp = resp;
	}

	@Override
	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		if (null != this.resp)
		{
			_os.write(this.resp, 1);
		}
	}

	@Override
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		this.resp = (GenericResponse) _is.read(cache_resp, 1, false);
	}
}
