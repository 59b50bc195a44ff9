/*
 * Encodes a mute request holding a viewer, an anchor, a content key and two int codes at JCE tags
 * 0 to 4. Only the viewer at tag 0 is required on read. The anchor and content key are written
 * only when non-null, while both int codes are always written.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 禁言请求结构体
 */
public final class ForbidMessageRequest extends JceStruct
{
	/**
	 * Separate prototypes for tags 0 and 1 tell the stream to decode both tags as Account.
	 */
	static Account cache_viewer = new Account();
	static Account cache_anchor = new Account();
	
	public Account viewer = null;
	public Account anchor = null;
	public String contentKey = "";
	public int operationType = 0;
	public int forbiddenType = 0;
	
	public ForbidMessageRequest()
	{
	}
	
	public ForbidMessageRequest(Account viewer, Account anchor, String contentKey, int operationType, int forbiddenType)
	{
		this.viewer = viewer;
		this.anchor = anchor;
		this.contentKey = contentKey;
		this.operationType = operationType;
		this.forbiddenType = forbiddenType;
	}
	
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(viewer, 0);
		
		if (null != anchor)
		{
			_os.write(anchor, 1);
		}
		if (null != contentKey)
		{
			_os.write(contentKey, 2);
		}
		_os.write(operationType, 3);
		_os.write(forbiddenType, 4);
	}
	@Override
	public void readFrom(JceInputStream _is)
	{
		viewer = (Account) _is.read(cache_viewer, 0, true);
		anchor = (Account) _is.read(cache_anchor, 1, false);
		contentKey = _is.readString(2, false);
		operationType = _is.read(operationType, 3, false);
		forbiddenType = _is.read(forbiddenType, 4, false);
	}
}
