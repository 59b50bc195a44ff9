/*
 * Request struct for account validation, carrying an account, a business string, an integer id and
 * a config flag at JCE tags 0 to 3.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 *
 * 账号合法性验证
 */
public final class ValidateAccountRequest extends JceStruct 
{
	public ValidateAccountRequest()
	{
		this.account = null;
		this.biz = "";
		this.OBSOLETE_bizId = 0;
		this.configFlag = 0;
	}
	
	public ValidateAccountRequest(Account account, String biz, int OBSOLETE_bizId, int configFlag)
	{
		this.account = account;
		this.biz = biz;
		this.OBSOLETE_bizId = OBSOLETE_bizId;
		this.configFlag = configFlag;
	}
	
	@Override
	public void writeTo(JceOutputStream _os) 
	{
		_os.write(account, 0);
		if (null != biz) 
		{
			_os.write(biz, 1);
		}
		_os.write(OBSOLETE_bizId, 2);
		_os.write(configFlag, 3);
	}

	@Override
	public void readFrom(JceInputStream _is) 
	{
		// Only the account tag is required. The business string reads back null when absent, and
		// the two ints keep their current values.
		this.account = (Account)_is.read(cache_account, 0, true);
		this.biz = _is.readString(1, false);
		this.OBSOLETE_bizId = _is.read(this.OBSOLETE_bizId, 2, false);
		this.configFlag = _is.read(this.configFlag, 3, false);
	}

	static Account cache_account;
	
	static int cache_configFlag;
	
	public Account account;
	public String biz;
	public int OBSOLETE_bizId;
	public int configFlag;
	
	/**
	 * Creates the prototype account once at class load for decoding tag 0.
	 */
	static 
	{
		cache_account = new Account();
	}
}
