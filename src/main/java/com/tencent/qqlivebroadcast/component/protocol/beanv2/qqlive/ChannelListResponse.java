/*
 * Response carrying an error code, a version, a flat channel list and an optional personalised
 * block, under tags 0 to 3. The block is a ChannelListPersonalizeData that holds its own
 * ChannelListItem list, so decoding walks down through both types.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import java.util.ArrayList;

public final class ChannelListResponse extends com.qq.taf.jce.JceStruct
{
	/**
	 * Templates for decoding tags 2 and 3. The static block adds one ChannelListItem so the list
	 * template carries its element type.
	 */
	static ArrayList<ChannelListItem> cache_list = new ArrayList<ChannelListItem>();
	static ChannelListPersonalizeData cache_personalizeData = new ChannelListPersonalizeData();

	public int errCode = 0;
	public int version = 0;
	
	public ArrayList<ChannelListItem> list = null;
	
	public ChannelListPersonalizeData personalizeData = null;
	
	public ChannelListResponse()
	{
	}

	public ChannelListResponse(int errCode, int version, ArrayList<ChannelListItem> list, ChannelListPersonalizeData personalizeData)
	{
		this.errCode = errCode;
		this.version = version;
		this.list = list;
		this.personalizeData = personalizeData;
	}
	
	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(this.errCode, 0);
		_os.write(this.version, 1);
		
		if (null != this.list)
		{
			_os.write(this.list, 2);
		}
		
		if (null != this.personalizeData)
		{
			_os.write(this.personalizeData, 3);
		}
	}

	/**
	 * errCode and version are required and must be present. list and personalizeData are optional
	 * and are read through the templates.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		this.errCode = _is.read(this.errCode, 0, true);
		this.version = _is.read(this.version, 1, true);
		
		this.list = (ArrayList<ChannelListItem>) _is.read(cache_list, 2, false);
		this.personalizeData = (ChannelListPersonalizeData) _is.read(cache_personalizeData, 3, false);
	}

	static {
		cache_list.add(new ChannelListItem());
	}
}
