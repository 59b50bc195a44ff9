/*
 * Wraps a single Account as a JCE struct under tag 0, with the equality, clone and display hooks
 * of the JCE base type. Unlike the channel structs, account starts as a new Account rather than
 * null, and writeTo writes it without a null check.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

public final class CheckFollowRequest extends com.qq.taf.jce.JceStruct implements Cloneable
{
	static Account			cache_account	= new Account();

	public Account			account			= new Account();

	public CheckFollowRequest()
	{
	}

	public String className()
	{
		return "qqlive.CheckFollowRequest";
	}

	public String fullClassName()
	{
		return "com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CheckFollowRequest";
	}

	public CheckFollowRequest(Account account)
	{
		this.account = account;
	}

	public Account getAccount()
	{
		return account;
	}

	public void setAccount(Account account)
	{
		this.account = account;
	}

	/**
	 * Equality rests only on account, compared through JceUtil.
	 */
	public boolean equals(Object o)
	{
		if (null == o)
		{
			return false;
		}
		CheckFollowRequest d = (CheckFollowRequest) o;
		return com.qq.taf.jce.JceUtil.equals(account, d.account);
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

	/**
	 * Delegates to the superclass clone. The catch arm only asserts, so if cloning is refused the
	 * method returns null.
	 */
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

	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(account, 0);
	}

	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		// Tag 0 is required, so decoding fails when the account is missing.
		this.account = (Account) _is.read(cache_account, 0, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(account, "account");
	}

	/**
	 * The flag is false because account is the only and last field. CheckFollowResponse passes
	 * true for every field except its last.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(account, false);
	}
}
