/*
 * Carries a personalised channel list with its creation time and two strings, encoded under tags 0
 * to 3. Every tag is optional on read, and writeTo skips any null object field, so an instance
 * holding only createdTime still round-trips.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import java.util.ArrayList;

public final class ChannelListPersonalizeData extends com.qq.taf.jce.JceStruct
{
	static ArrayList<ChannelListItem> cache_list = new ArrayList<ChannelListItem>();

	public ArrayList<ChannelListItem> list = null;
	
	public long createdTime = 0L;
	
	public String tips = "";
	
	public String seqKey = "";
	
	public ChannelListPersonalizeData()
	{
	}

	public ChannelListPersonalizeData(ArrayList<ChannelListItem> list, long createdTime, String tips, String seqKey)
	{
		this.list = list;
		this.createdTime = createdTime;
		this.tips = tips;
		this.seqKey = seqKey;
	}
	
	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		if (null != this.list)
		{
			_os.write(this.list, 0);
		}
		
		_os.write(this.createdTime, 1);
		
		if (null != this.tips)
		{
			_os.write(this.tips, 2);
		}
		
		if (null != this.seqKey)
		{
			_os.write(this.seqKey, 3);
		}
	}

	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		this.list = (ArrayList<ChannelListItem>) _is.read(cache_list, 0, false);
		this.createdTime = _is.read(this.createdTime, 1, false);
		this.tips = _is.readString(2, false);
		this.seqKey = _is.readString(3, false);
	}

	static {
		// The single default entry tells the stream to decode tag 0 as ChannelListItem elements.
		cache_list.add(new ChannelListItem());
	}
}
