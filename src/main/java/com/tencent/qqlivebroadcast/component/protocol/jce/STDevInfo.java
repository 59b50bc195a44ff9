package com.tencent.qqlivebroadcast.component.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

public final class STDevInfo extends JceStruct
{
	public int wDevPlatType = 0;
	
	public String pushToken;
	
	public String guid;
	
	public String devid;
	
	// 终端信息，如市场号
	public String strFromInfo;
	
	/**
	 * Every string starts as "" so a default object writes all five tags. Only the field
	 * constructor can leave one null.
	 */
	public STDevInfo()
	{
		pushToken = "";
		guid = "";
		devid = "";
		strFromInfo = "";
	}
	
	public STDevInfo( int wDevPlatType, String pushToken, String guid, String devid, String strFromInfo)
	{
		this.wDevPlatType = wDevPlatType;
		this.pushToken = pushToken;
		this.guid = guid;
		this.devid = devid;
		this.strFromInfo = strFromInfo;
	}

	public void writeTo( e _os )
	{
		_os.a(wDevPlatType, 1);
		
		// A null string is skipped rather than written, so its tag is absent. Tag 1 is always
		// written.
		if( null != pushToken )
			_os.a(pushToken, 2);
		if( null != guid )
			_os.a(guid, 3);
		if( null != devid )
			_os.a(devid, 4);
		if( null != strFromInfo )
			_os.a(strFromInfo, 5);
	}

	public void readFrom( c _is )
	{
		this.wDevPlatType = _is.a( wDevPlatType, 1, true);
		this.pushToken = _is.b( 2, false);
		this.guid = _is.b( 3, false);
		this.devid = _is.b( 4, false);
		this.strFromInfo = _is.b( 5, false);
	}
}
