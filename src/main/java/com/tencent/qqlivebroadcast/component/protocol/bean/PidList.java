/*
 * One page of PidInfo entries together with a hasNext flag and an opaque pageContext string for
 * requesting the next page. All three tags, 0 to 2, are required on read and written
 * unconditionally.
 */
package com.tencent.qqlivebroadcast.component.protocol.bean;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class PidList extends JceStruct
{
	/**
	 * JCE decodes a list by looking at a sample element, so this static template holds exactly one
	 * PidInfo. readFrom only uses it to learn the element type, and it is never returned as data.
	 */
	static ArrayList<com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo> cache_pidList = new ArrayList<com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo>();
	static
	{
		com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo tempObj = new com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo();
		cache_pidList.add(tempObj);
	}

	public ArrayList<com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo> pidList = null;
	/**
	 * Defaults to true until a decode or the constructor sets it, so a freshly built object
	 * reports that more pages exist.
	 */
	public boolean hasNext = true;
	public String pageContext = "";

	public PidList()
	{
	}

	public PidList(ArrayList<com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo> pidList, boolean hasNext, String pageContext)
	{
		this.pidList = pidList;
		this.hasNext = hasNext;
		this.pageContext = pageContext;

	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(pidList, 0);
		_os.write(hasNext, 1);
		_os.write(pageContext, 2);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Unchecked cast: read builds a new list typed from cache_pidList, and each element is
		// decoded as a PidInfo.
		pidList = (ArrayList<com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo>) _is.read(cache_pidList, 0, true);
		hasNext = _is.read(hasNext, 1, true);
		pageContext = _is.readString(2, true);
	}

	@Override
	public String toString()
	{
		return "PidList [pidList=" + pidList + ", hasNext=" + hasNext + ", pageContext=" + pageContext + "]";
	}
}
