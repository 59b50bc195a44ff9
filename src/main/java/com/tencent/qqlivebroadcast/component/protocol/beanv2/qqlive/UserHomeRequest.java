/*
 * Request struct holding an account, a video type and a page context string at JCE tags 0, 1 and
 * 2. The static cache account serves as the prototype when decoding tag 0.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UserHomeRequest extends JceStruct 
{
	public UserHomeRequest()
	{
		this.account = null;
		this.videoType = 0;
		this.pageContext = "";
	}
	
	public UserHomeRequest(Account account, int videoType, String pageContext)
	{
		this.account = account;
		this.videoType = videoType;
		this.pageContext = pageContext;
	}

	@Override
	public void writeTo(JceOutputStream _os) 
	{
		_os.write(account, 0);
		_os.write(videoType, 1);
		// An empty pageContext is still written; only null is skipped.
		if (null != pageContext) 
		{
			_os.write(pageContext, 2);
		}
	}

	/**
	 * The account and videoType tags are both required, and decoding throws if either is absent.
	 * pageContext is optional and reads back as null when tag 2 is missing.
	 */
	@Override
	public void readFrom(JceInputStream _is) 
	{
		this.account = (Account)_is.read(cache_account, 0, true);
		this.videoType = _is.read(this.videoType, 1, true);
		this.pageContext = _is.readString(2, false);
	}

	static Account cache_account;
	
	public Account account;
	public int videoType;
	public String pageContext;

	@Override
	public String toString()
	{
		String result = "UserHomeRequest";
		result += " [account=";
		result += account;
		result += ", videoType=";
		result += videoType;
		result += ", pageContext=";
		result += pageContext;
		result += "]";
		return result;
	}
	
	static 
	{
		cache_account = new Account();
	}
}
