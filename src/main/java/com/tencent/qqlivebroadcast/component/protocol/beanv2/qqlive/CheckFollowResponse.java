/*
 * Result of a follow check: an error code, a message and a FollowItem, under tags 0 to 2. It has
 * the same equality, clone and display hooks as CheckFollowRequest. Only errCode is required when
 * reading. errmsg and followItem are optional and are skipped on write when null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

public final class CheckFollowResponse extends com.qq.taf.jce.JceStruct implements Cloneable
{
	/**
	 * Template handed to the input stream so that tag 2 decodes into a FollowItem.
	 */
	static FollowItem	cache_followItem	= new FollowItem();

	public int			errCode				= 0;
	public String		errmsg				= "";
	public FollowItem	followItem			= null;

	public CheckFollowResponse()
	{
	}

	public String className()
	{
		return "qqlive.CheckFollowResponse";
	}

	public String fullClassName()
	{
		return "com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CheckFollowResponse";
	}

	public CheckFollowResponse(int errCode, String errmsg, FollowItem followItem)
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

	/**
	 * All three fields are compared through JceUtil, so two responses with the same code and
	 * message but different items are unequal.
	 */
	public boolean equals(Object o)
	{
		if (null == o)
		{
			return false;
		}
		CheckFollowResponse d = (CheckFollowResponse) o;
		return (com.qq.taf.jce.JceUtil.equals(errCode, d.errCode) && com.qq.taf.jce.JceUtil.equals(errmsg, d.errmsg) && com.qq.taf.jce.JceUtil
				.equals(followItem, d.followItem));
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		} catch (CloneNotSupportedException e)
		{
			assert (false);
		}
		return o;
	}

	/**
	 * errCode is a primitive and is always written. The null checks keep the optional tags 1 and 2
	 * out of the stream instead of writing nulls.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(errCode, 0);
		if (null != errmsg)
		{
			_os.write(errmsg, 1);
		}
		if (null != followItem)
		{
			_os.write(followItem, 2);
		}
	}

	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		// The field's own value is passed for tag 0, but since the tag is required a missing code
		// fails decoding instead of falling back.
		this.errCode = _is.read(errCode, 0, true);
		this.errmsg = _is.readString(1, false);
		this.followItem = (FollowItem) _is.read(cache_followItem, 2, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(errCode, "errCode");
		_ds.display(errmsg, "errmsg");
		_ds.display(followItem, "followItem");
	}

	/**
	 * Every field except the last passes true as the flag, and followItem as the last passes
	 * false.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(errCode, true);
		_ds.displaySimple(errmsg, true);
		_ds.displaySimple(followItem, false);
	}
}
