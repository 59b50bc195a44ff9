/*
 * Shared request body of an account, an id and a page context, placed at JCE tags 1 to 3 with tag
 * 0 unused. Every field is optional in both directions: writeTo omits nulls and readFrom returns
 * null for any absent tag, so a stream with none of these tags decodes to an all-null request.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 通用请求
 * 
 **/
public final class GenericRequest extends JceStruct
{
	/**
	 * Prototype that tells the stream to decode tag 1 as an Account.
	 */
	static Account cache_account = new Account();
	
	public Account account = null;
	public String id = "";
	public String pageContext = "";
	
	public GenericRequest()
	{
	}
	
	public GenericRequest(Account account, String id, String pageContext)
	{
		this.account = account;
		this.id = id;
		this.pageContext = pageContext;
	}
	
	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != account)
		{
			_os.write(account, 1);
		}
		if (null != id)
		{
			_os.write(id, 2);
		}
		if (null != pageContext)
		{
			_os.write(pageContext, 3);
		}
	}
	
	@Override
	public void readFrom(JceInputStream _is)
	{
		account = (Account) _is.read(cache_account, 1, false);
		id = _is.readString(2, false);
		pageContext = _is.readString(3, false);
	}
	
	@Override
	public String toString()
	{
		return "GenericRequest{" +
				"account=" + account +
				", id='" + id + '\'' +
				", pageContext='" + pageContext + '\'' +
				'}';
	}
}
