/*
 * Carries the result of a follow call: an error code, an error message and an optional FollowItem
 * at JCE tags 0, 1 and 2. Only errCode is required on read. writeTo skips a null message or item,
 * and readFrom then returns null for that absent tag, so callers should check both before use. The
 * display methods print the same three fields in tag order.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FollowResponse extends JceStruct implements Cloneable
{
	/**
	 * Type prototype for decoding tag 2; the stream creates a new FollowItem from it instead of
	 * filling this shared instance.
	 */
	static FollowItem cache_followItem;
	
	public int errCode = 0;
	public String errmsg = "";
	public FollowItem followItem = null;
	
	public String className()
	{
		return "qqlive.FollowResponse";
	}
	
	public String fullClassName()
	{
		return "com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FollowResponse";
	}
	
	public FollowResponse()
	{
	}
	
	public FollowResponse(int errCode, String errmsg, FollowItem followItem)
	{
		this.errCode = errCode;
		this.errmsg = errmsg;
		this.followItem = followItem;
	}
	
	public int getErrCode()
	{
		return errCode;
	}
	
	public void setErrCode(int errCode)
	{
		this.errCode = errCode;
	}
	
	public String getErrmsg()
	{
		return errmsg;
	}
	
	public void setErrmsg(String errmsg)
	{
		this.errmsg = errmsg;
	}
	
	public FollowItem getFollowItem()
	{
		return followItem;
	}
	
	public void setFollowItem(FollowItem followItem)
	{
		this.followItem = followItem;
	}
	
	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof FollowResponse)) return false;
		
		FollowResponse t = (FollowResponse) o;
		return (JceUtil.equals(errCode, t.errCode)
				&& JceUtil.equals(errmsg, t.errmsg)
				&& JceUtil.equals(followItem, t.followItem));
	}
	
	@Override
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}
	
	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			assert false;
		}
		return o;
	}
	
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(errCode, 0);
		
		// Null fields are left out of the stream, which the reader accepts because tags 1 and 2
		// are optional.
		if (null != errmsg)
		{
			_os.write(errmsg, 1);
		}
		
		if (null != followItem)
		{
			_os.write(followItem, 2);
		}
	}
	
	static
	{
		cache_followItem = new FollowItem();
	}
	
	@Override
	public void readFrom(JceInputStream _is)
	{
		// The current errCode is passed as the default, but tag 0 is required, so a missing code
		// throws instead of falling back to it.
		errCode = _is.read(errCode, 0, true);
		errmsg = _is.readString(1, false);
		followItem = (FollowItem) _is
				.read(cache_followItem, 2, false);
	}
	
	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(errCode, "errCode");
		_ds.display(errmsg, "errmsg");
		_ds.display(followItem, "followItem");
	}
	
	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(errCode, true);
		_ds.displaySimple(errmsg, true);
		// The last field passes false so that no separator is appended after it.
		_ds.displaySimple(followItem, false);
	}
	
}
