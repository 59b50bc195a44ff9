/*
 * Request struct for a channel list, made of four numeric fields under tags 0 to 3. None of them
 * can be null, so writeTo always emits all four.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

public final class ChannelListRequest extends com.qq.taf.jce.JceStruct
{
	public int version = 0;
	public int type = 0;
	public int personalFlag = 0;
	
	public long personalListCreateTime = 0L;
	
	public ChannelListRequest()
	{
	}

	public ChannelListRequest(int version, int type, int personalFlag, long personalListCreateTime)
	{
		this.version = version;
		this.type = type;
		this.personalFlag = personalFlag;
		this.personalListCreateTime = personalListCreateTime;
	}
	
	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(this.version, 0);
		_os.write(this.type, 1);
		_os.write(this.personalFlag, 2);
		_os.write(this.personalListCreateTime, 3);
	}

	/**
	 * Only version at tag 0 is required. A missing tag 1 to 3 keeps the field's current value,
	 * which is 0 on a fresh instance.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		this.version = _is.read(this.version, 0, true);
		this.type = _is.read(this.type, 1, false);
		this.personalFlag = _is.read(this.personalFlag, 2, false);
		this.personalListCreateTime = _is.read(this.personalListCreateTime, 3, false);
	}
}
