/*
 * Bundles a WX user's nickname, face image URL, open id, access and refresh tokens, and token
 * expiry as JCE tags 0 to 5. writeTo leaves out any null string, so a reader sees that tag as
 * absent. readFrom treats every tag as optional, and the expiry falls back to its current value
 * when tag 5 is missing.
 */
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

	public WXUserTokenInfo(String nickName, String faceImageUrl, String openId, String wxAccessToken, String wxRefreshToken, long expireTime)
	{
		wxNickName = nickName;
		wxFaceImageUrl = faceImageUrl;
		wxOpenId = openId;
		accessToken = wxAccessToken;
		refreshToken = wxRefreshToken;
		accessTokenExpireTime = expireTime;
	}

	public void writeTo(JceOutputStream jos)
	{
		if (wxNickName != null)
			jos.write(wxNickName, 0);
		if (wxFaceImageUrl != null)
			jos.write(wxFaceImageUrl, 1);
		if (wxOpenId != null)
			jos.write(wxOpenId, 2);
		if (accessToken != null)
			jos.write(accessToken, 3);
		if (refreshToken != null)
			jos.write(refreshToken, 4);
		// The expiry is a primitive, so it is written on every call, including when it is 0.
		jos.write(accessTokenExpireTime, 5);
	}

	public void readFrom(JceInputStream jis)
	{
		wxNickName = jis.readString(0, false);
		wxFaceImageUrl = jis.readString(1, false);
		wxOpenId = jis.readString(2, false);
		accessToken = jis.readString(3, false);
		refreshToken = jis.readString(4, false);
		accessTokenExpireTime = jis.read(accessTokenExpireTime, 5, false);
	}
}
