package com.tencent.qqlivebroadcast.net.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

@SuppressWarnings("unused")
public final class WXUserTokenInfo extends JceStruct
{
	public String wxNickName = "";
	public String wxFaceImageUrl = "";
	public String wxOpenId = "";
	public String accessToken = "";
	public String refreshToken = "";
	public long accessTokenExpireTime = 0;

	public WXUserTokenInfo()
	{
	}

	public WXUserTokenInfo(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, long paramLong)
	{
		wxNickName = paramString1;
		wxFaceImageUrl = paramString2;
		wxOpenId = paramString3;
		accessToken = paramString4;
		refreshToken = paramString5;
		accessTokenExpireTime = paramLong;
	}

	/**
	 * Null strings are skipped rather than written. Tag numbers 0 to 5 must stay in step with
	 * readFrom.
	 */
	public void writeTo(JceOutputStream paramJceOutputStream)
	{
		if (wxNickName != null)
			paramJceOutputStream.write(wxNickName, 0);
		if (wxFaceImageUrl != null)
			paramJceOutputStream.write(wxFaceImageUrl, 1);
		if (wxOpenId != null)
			paramJceOutputStream.write(wxOpenId, 2);
		if (accessToken != null)
			paramJceOutputStream.write(accessToken, 3);
		if (refreshToken != null)
			paramJceOutputStream.write(refreshToken, 4);
		paramJceOutputStream.write(accessTokenExpireTime, 5);
	}

	/**
	 * Every tag is optional here, so a message that carries only some of these fields still
	 * parses.
	 */
	public void readFrom(JceInputStream paramJceInputStream)
	{
		wxNickName = paramJceInputStream.readString(0, false);
		wxFaceImageUrl = paramJceInputStream.readString(1, false);
		wxOpenId = paramJceInputStream.readString(2, false);
		accessToken = paramJceInputStream.readString(3, false);
		refreshToken = paramJceInputStream.readString(4, false);
		// The expire time keeps its previous value when tag 5 is absent.
		accessTokenExpireTime = paramJceInputStream.read(accessTokenExpireTime, 5, false);
	}
}
