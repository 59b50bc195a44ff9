/*
 * Holds a user's profile and token data: nickname, face image url, open id, access and refresh
 * tokens, and the access token's expiry time, under tags 0 to 5.
 */
package com.tencent.qqlivebroadcast.component.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class WXUserTokenInfo extends JceStruct
{
	public String wxNickName;
	public String wxFaceImageUrl;
	public String wxOpenId;
	public String accessToken;
	public String refreshToken;
	
	public long accessTokenExpireTime = 0l;
	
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

	public void writeTo(JceOutputStream _os)
	{
		// Each string is written only when non-null, so a partly filled instance still serializes;
		// the expiry at tag 5 is a primitive and is always written.
		if( null != wxNickName )
			_os.write(wxNickName, 0);		
		if( null != wxFaceImageUrl )
			_os.write(wxFaceImageUrl, 1);		
		if( null != wxOpenId )
			_os.write(wxOpenId, 2);		
		if( null != accessToken )
			_os.write(accessToken, 3);		
		if( null != refreshToken )
			_os.write(refreshToken, 4);
		
		_os.write(accessTokenExpireTime, 5);
	}

	public void readFrom(JceInputStream _is)
	{
		// Every tag is read as optional, matching the null-skipping in writeTo; the expiry passes
		// its current value as the default, so on a new instance a missing tag 5 leaves it at 0.
		this.wxNickName = _is.readString( 0, false);
		this.wxFaceImageUrl = _is.readString( 1, false);
		this.wxOpenId = _is.readString( 2, false);
		this.accessToken = _is.readString( 3, false);
		this.refreshToken = _is.readString( 4, false);
		
		this.accessTokenExpireTime = _is.read( accessTokenExpireTime, 5, false);
	}
}
