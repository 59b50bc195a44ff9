/*
 * Encodes a config fetch request. getType at tag 0 is required on read. The account at tag 1 is
 * written only when non-null and is optional on read. bizId at tag 2 is always written but
 * optional on read, keeping its current value, which is 0 on a fresh object, when absent.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 通用拉取直播配置请求
 **/
public final class GetConfigDeliveryRequest extends JceStruct
{
	static Account cache_account = new Account();
	
	public int getType = 0;
	public Account account = null;
	public int bizId = 0;
	
	public GetConfigDeliveryRequest()
	{
	}
	
	public GetConfigDeliveryRequest(int getType, Account account, int bizId)
	{
		this.getType = getType;
		this.account = account;
		this.bizId = bizId;
	}
	
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(getType, 0);
		if (null != account)
		{
			_os.write(account, 1);
		}
		_os.write(bizId, 2);
	}
	@Override
	public void readFrom(JceInputStream _is)
	{
		getType = _is.read(getType, 0, true);
		account = (Account) _is.read(cache_account, 1, false);
		bizId = _is.read(bizId, 2, false);
	}
}
