/*
 * Holds a follow request made of an account and a one-byte option, and converts it to and from the
 * JCE tagged binary format. writeTo puts account at tag 0 and option at tag 1. readFrom reads the
 * same tags back, and the display methods print the two fields in that order.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FollowRequest extends JceStruct implements Cloneable
{
	/**
	 * Prototype only: readFrom passes it so the stream knows to decode tag 0 as an Account, and
	 * the stream builds a new instance from it instead of filling this shared one.
	 */
	static Account cache_account;
	
	public Account account = null;
	public byte option = 0;
	
	public String className()
	{
		return "qqlive.FollowRequest";
	}
	
	public String fullClassName()
	{
		return "com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FollowRequest";
	}
	
	public FollowRequest()
	{
	}
	
	public FollowRequest(Account account, byte option)
	{
		this.account = account;
		this.option = option;
	}
	
	public Account getAccount()
	{
		return account;
	}
	
	public void setAccount(Account account)
	{
		this.account = account;
	}
	
	public byte getOption()
	{
		return option;
	}
	
	public void setOption(byte option)
	{
		this.option = option;
	}
	
	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof FollowRequest)) return false;
		
		FollowRequest t = (FollowRequest) o;
		return (JceUtil.equals(account, t.account)
				&& JceUtil.equals(option, t.option));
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
		_os.write(account, 0);
		_os.write(option, 1);
	}
	
	static
	{
		cache_account = new Account();
	}
	
	@Override
	public void readFrom(JceInputStream _is)
	{
		// Both tags are required, so a stream lacking either one makes the read throw rather than
		// keep a default.
		account = (Account) _is.read(cache_account, 0, true);
		option = _is.read(option, 1, true);
	}
	
	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(account, "account");
		_ds.display(option, "option");
	}
	
	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The boolean says whether a separator follows, so only the last field passes false.
		_ds.displaySimple(account, true);
		_ds.displaySimple(option, false);
	}
	
}
