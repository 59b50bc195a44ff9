/*
 * Describes the client device as a platform type integer plus push token, guid, devid and an
 * origin string such as a market number, serialized under tags 1 to 5.
 */
package com.tencent.qqlivebroadcast.component.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class STDevInfo extends JceStruct
{
	public int wDevPlatType = 0;
	
	public String pushToken;
	
	public String guid;
	
	public String devid;
	
	// 终端信息，如市场号
	public String strFromInfo;
	
	/**
	 * Every string starts empty, so a default-built instance writes all five tags.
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

	public void writeTo(JceOutputStream _os)
	{
		_os.write(wDevPlatType, 1);
		
		// Null strings are skipped rather than written, which is why readFrom treats tags 2 to 5
		// as optional; only the platform type at tag 1 is required.
		if( null != pushToken )
			_os.write(pushToken, 2);
		if( null != guid )
			_os.write(guid, 3);
		if( null != devid )
			_os.write(devid, 4);
		if( null != strFromInfo )
			_os.write(strFromInfo, 5);
	}

	public void readFrom(JceInputStream _is)
	{
		this.wDevPlatType = _is.read( wDevPlatType, 1, true);
		this.pushToken = _is.readString( 2, false);
		this.guid = _is.readString( 3, false);
		this.devid = _is.readString( 4, false);
		this.strFromInfo = _is.readString( 5, false);
	}
}
