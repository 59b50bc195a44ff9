package com.tencent.qqlivebroadcast.component.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

public final class WXUserTokenInfo extends JceStruct
{
	public String wxNickName;
	public String wxFaceImageUrl;
	public String wxOpenId;
	public String accessToken;
	public String refreshToken;
	
	public long accessTokenExpireTime = 0l;
	
	/**
	 * Every string starts as "" so a default object writes tags 0 to 5.
	 */
	public WXUserTokenInfo()
	{
		wxNickName = "";
		wxFaceImageUrl = "";
		wxOpenId = "";
		accessToken = "";
		refreshToken = "";
	}
	
	public WXUserTokenInfo(String wxNickName, String wxFaceImageUrl, String wxOpenId,
			String accessToken, String refreshToken, long accessTokenExpireTime)
	{
		this.wxNickName = wxNickName;
		this.wxFaceImageUrl = wxFaceImageUrl;
		this.wxOpenId = wxOpenId;
		this.accessToken = accessToken;
		this.refreshToken = refreshToken;
		this.accessTokenExpireTime = accessTokenExpireTime;
	}

	/**
	 * Each string is written only when non-null, so a null one leaves a gap in tags 0 to 4. Tag 5
	 * is always written.
	 */
	public void writeTo( e _os )
	{
		if( null != wxNickName )
			_os.a(wxNickName, 0);		
		if( null != wxFaceImageUrl )
			_os.a(wxFaceImageUrl, 1);		
		if( null != wxOpenId )
			_os.a(wxOpenId, 2);		
		if( null != accessToken )
			_os.a(accessToken, 3);		
		if( null != refreshToken )
			_os.a(refreshToken, 4);
		
		_os.a(accessTokenExpireTime, 5);
	}

	public void readFrom( c _is )
	{
		this.wxNickName = _is.b( 0, false);
		this.wxFaceImageUrl = _is.b( 1, false);
		this.wxOpenId = _is.b( 2, false);
		this.accessToken = _is.b( 3, false);
		this.refreshToken = _is.b( 4, false);
		
		this.accessTokenExpireTime = _is.a( accessTokenExpireTime, 5, false);
	}
}
