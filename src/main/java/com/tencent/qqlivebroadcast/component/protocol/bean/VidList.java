/*
 * One page of VidInfo entries with a hasNext flag and a pageContext string for fetching the next
 * page. It uses the same layout as PidList: tags 0 to 2, all required on read and all written
 * unconditionally.
 */
package com.tencent.qqlivebroadcast.component.protocol.bean;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class VidList extends JceStruct
{
	/**
	 * Single-element template list that tells JceInputStream.read to decode each element of tag 0
	 * as VidInfo. It is shared statically and not modified after class initialization.
	 */
	static ArrayList<com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VidInfo> cache_vidList = new ArrayList<com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VidInfo>();
	static
	{
		com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VidInfo tempObj = new com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VidInfo();
		cache_vidList.add(tempObj);
	}

	public ArrayList<com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VidInfo> vidList = null;
	/**
	 * Starts as true, so an unset object claims a further page exists.
	 */
	public boolean hasNext = true;
	public String pageContext = "";

	public VidList()
	{
	}

	public VidList(ArrayList<com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VidInfo> vidList, boolean hasNext, String pageContext)
	{
		this.vidList = vidList;
		this.hasNext = hasNext;
		this.pageContext = pageContext;

	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(vidList, 0);
		_os.write(hasNext, 1);
		_os.write(pageContext, 2);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// The cast is unchecked because read returns Object, and its element type comes from
		// cache_vidList.
		vidList = (ArrayList<com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VidInfo>) _is.read(cache_vidList, 0, true);
		hasNext = _is.read(hasNext, 1, true);
		pageContext = _is.readString(2, true);
	}

	@Override
	public String toString()
	{
		return "VidList [vidList=" + vidList + ", hasNext=" + hasNext + ", pageContext=" + pageContext + "]";
	}
}
