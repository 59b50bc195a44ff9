/*
 * Holds one channel-list entry as a JCE struct that writes its fields under numeric tags 0 to 10
 * and reads them back by the same tags. Entries can nest, because subChannelListItem holds further
 * ChannelListItem objects, so a list can form a tree. The static cache fields are used only as
 * templates that tell the input stream which types to build for the nested struct, list and map.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ChannelListItem extends com.qq.taf.jce.JceStruct
{
	/**
	 * The three templates serve tags 3, 7 and 9. The static block gives the list and the map one
	 * sample entry each, so their element types are known when reading.
	 */
	static Action cache_action = new Action();
	static ArrayList<ChannelListItem> cache_subChannelListItem = new ArrayList<ChannelListItem>();
	static Map<String, IconTagText> cache_labels;
	
	public String title = "";
	
	public String id = "";
	public String iconUrl = "";
	public Action action = null;
	public boolean isHead = true;
	public int pos = 0;
	public int searchType = 0;
	public ArrayList<ChannelListItem> subChannelListItem = null;
	public int timeOut = 0;
	public Map<String, IconTagText> labels = null;
	public long createdTime = 0L;
	
	public ChannelListItem()
	{
	}

	public ChannelListItem(String title, String id, String iconUrl, Action action, boolean isHead, int pos, int searchType, ArrayList<ChannelListItem> subChannelListItem, int timeOut, Map<String, IconTagText> labels, long createdTime)
	{
		this.title = title;
		this.id = id;
		this.iconUrl = iconUrl;
		this.action = action;
		this.isHead = isHead;
		this.pos = pos;
		this.searchType = searchType;
		this.subChannelListItem = subChannelListItem;
		this.timeOut = timeOut;
		this.labels = labels;
		this.createdTime = createdTime;
	}
	
	/**
	 * Tags must stay in step with readFrom. The list and map are skipped when null, so a reader
	 * finds no tag 7 or 9 for them.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(this.title, 0);
		_os.write(this.id, 1);
		_os.write(this.iconUrl, 2);
		_os.write(this.action, 3);
		_os.write(this.isHead, 4);
		_os.write(this.pos, 5);
		_os.write(this.searchType, 6);
		
		if (null != this.subChannelListItem)
		{
			_os.write(this.subChannelListItem, 7);
		}
		_os.write(this.timeOut, 8);
		if(null != this.labels) {
			_os.write(this.labels, 9);
		}
		_os.write(this.createdTime, 10);
	}

	/**
	 * Tags 0 to 4 are marked required, so decoding fails if any is missing. For the optional
	 * primitive tags, the current field value is passed as the value to keep when the tag is
	 * absent.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		this.title = _is.readString(0, true);
		this.id = _is.readString(1, true);
		
		this.iconUrl = _is.readString(2, true);
		this.action = (Action) _is.read(cache_action, 3, true);
		this.isHead = _is.read(this.isHead, 4, true);
		this.pos = _is.read(this.pos, 5, false);
		this.searchType = _is.read(this.searchType, 6, false);
		this.subChannelListItem = (ArrayList<ChannelListItem>) _is.read(cache_subChannelListItem, 7, false);
		this.timeOut = _is.read(this.timeOut, 8, false);
		this.labels = (Map<String, IconTagText>) _is.read(cache_labels, 9, false);
		this.createdTime = _is.read(this.createdTime, 10, false);
	}

	static {
		cache_subChannelListItem.add(new ChannelListItem());
		
		cache_labels = new HashMap<String, IconTagText>();
		IconTagText valueLabelsData = new IconTagText();
		
		cache_labels.put("", valueLabelsData);
	}
}
