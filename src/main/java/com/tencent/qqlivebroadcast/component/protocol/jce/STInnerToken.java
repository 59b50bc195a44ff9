/*
 * Holds an inner session token: a long user number, the session key string and an optional expiry
 * time, under tags 1 to 3.
 */
package com.tencent.qqlivebroadcast.component.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class STInnerToken extends JceStruct
{
	public long ddwVuser = 0;
	
	public String vsessionKey;
	
	// vsessionKey 过期时间
	public long dwExpireTime = 0;
	
	public STInnerToken()
	{
		vsessionKey = "";
	}
	
	public STInnerToken( long ddwVuser, String vsessionKey, long dwExpireTime )
	{
		this.ddwVuser = ddwVuser;
		this.vsessionKey = vsessionKey;
		this.dwExpireTime = dwExpireTime;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write( this.ddwVuser, 1);
		
		_os.write( this.vsessionKey, 2);
		
		_os.write( this.dwExpireTime, 3);
	}

	/**
	 * Tags 1 and 2 are required; the expiry at tag 3 is optional and passes its current value as
	 * the default, so when the tag is absent it stays 0 on a new instance.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.ddwVuser = _is.read( this.ddwVuser, 1, true);
		this.vsessionKey = _is.readString( 2, true);
		this.dwExpireTime = _is.read( this.dwExpireTime, 3, false);
	}
}
