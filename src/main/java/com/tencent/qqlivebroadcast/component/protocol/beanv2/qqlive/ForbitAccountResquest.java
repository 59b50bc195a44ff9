/*
 * Encodes an account together with biz, sid and bizId at JCE tags 0 to 3. The account and biz tags
 * are always written and are required on read. sid is written only when non-null and, like bizId,
 * is optional on read.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ForbitAccountResquest extends JceStruct
{
	static Account cache_account = new Account();
	
	public Account account = null;
	public String biz = "";
	public String sid = "";
	public int bizId = 0;
	
	public ForbitAccountResquest()
	{
	}
	
	public ForbitAccountResquest(Account account, String biz, String sid, int bizId)
	{
		this.account = account;
		this.biz = biz;
		this.sid = sid;
		this.bizId = bizId;
	}
	
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(account, 0);
		_os.write(biz, 1);
		if (null != sid)
		{
			_os.write(sid, 2);
		}
		_os.write(bizId, 3);
	}
	@Override
	public void readFrom(JceInputStream _is)
	{
		account = (Account) _is.read(cache_account, 0, true);
		biz = _is.readString(1, true);
		sid = _is.readString(2, false);
		bizId = _is.read(bizId, 3, false);
	}
}
