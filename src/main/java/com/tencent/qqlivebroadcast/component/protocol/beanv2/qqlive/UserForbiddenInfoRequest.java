/*
 * Request struct pairing a viewer account and an anchor account with a content key and a forbidden
 * type, encoded at JCE tags 0 to 3.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UserForbiddenInfoRequest extends JceStruct 
{
	public UserForbiddenInfoRequest()
	{
		this.viewer = null;
		this.anchor = null;
		this.contentKey = "";
		this.forbiddenType = 0;
	}
	
	public UserForbiddenInfoRequest(Account viewer, Account anchor, String contentKey, int forbiddenType)
	{
		this.viewer = viewer;
		this.anchor = anchor;
		this.contentKey = contentKey;
		this.forbiddenType = forbiddenType;
	}
	
	/**
	 * The viewer and forbiddenType are always written, while anchor and contentKey are left out
	 * when null.
	 */
	@Override
	public void writeTo(JceOutputStream _os) 
	{
		_os.write(viewer, 0);
		if (null != anchor) 
		{
			_os.write(anchor, 1);
		}
		if (null != this.contentKey) 
		{
			_os.write(contentKey, 2);
		}
		_os.write(forbiddenType, 3);
	}

	@Override
	public void readFrom(JceInputStream _is) 
	{
		// Only tag 0 is required, so decoding a stream without a viewer throws. The other tags
		// fall back to null or to the current forbiddenType.
		this.viewer = (Account)_is.read(cache_viewer, 0, true);
		this.anchor = (Account)_is.read(cache_anchor, 1, false);
		this.contentKey = _is.readString(2, false);
		this.forbiddenType = _is.read(this.forbiddenType, 3, false);
	}
	
	static Account cache_viewer = new Account();
	static Account cache_anchor = new Account();

	public Account viewer;
	public Account anchor;
	public String contentKey;
	public int forbiddenType;

}
