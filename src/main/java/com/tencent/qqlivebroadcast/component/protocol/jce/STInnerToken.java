package com.tencent.qqlivebroadcast.component.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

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

	/**
	 * Tags 1 to 3 match readFrom. The no-arg constructor sets vsessionKey to "" so a default token
	 * never passes null here.
	 */
	public void writeTo( e _os )
	{
		_os.a( this.ddwVuser, 1);
		
		_os.a( this.vsessionKey, 2);
		
		_os.a( this.dwExpireTime, 3);
	}

	public void readFrom( c _is )
	{
		this.ddwVuser = _is.a( this.ddwVuser, 1, true);
		this.vsessionKey = _is.b( 2, true);
		this.dwExpireTime = _is.a( this.dwExpireTime, 3, false);
	}
}
