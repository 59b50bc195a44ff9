/*
 * Response struct carrying an error code and message, an account, a video type, an optional map of
 * integer keys to strings, and optional PidList and VidList payloads at JCE tags 0 to 6. Static
 * prototypes created once at class load give readFrom the types it needs to decode tags 2, 4, 5
 * and 6.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.bean.PidList;
import com.tencent.qqlivebroadcast.component.protocol.bean.VidList;

import java.util.HashMap;
import java.util.Map;

public final class UserHomeResponse extends JceStruct
{
	public UserHomeResponse()
	{
		this.errCode = 0;
		this.errMsg = "";
		this.account = null;
		this.videoType = 0;
		this.userInfo = null;
		this.pidData = null;
		this.vidData = null;
	}
	
	public UserHomeResponse(int errCode, String errMsg, Account account, int videoType, Map<Integer, String> userInfo, PidList pidData, VidList vidData)
	{
		this.errCode = errCode;
		this.errMsg = errMsg;
		this.account = account;
		this.videoType = videoType;
		this.userInfo = userInfo;
		this.pidData = pidData;
		this.vidData = vidData;
	}		

	/**
	 * The first four tags are written every time. Tags 4 to 6 are written only when their values
	 * are non-null, which readFrom matches by treating them as optional.
	 */
	@Override
	public void writeTo(JceOutputStream _os) 
	{
		_os.write(errCode, 0);
		_os.write(errMsg, 1);
		_os.write(account, 2);
		_os.write(videoType, 3);
		if (null != userInfo) 
		{
			_os.write(userInfo, 4);
		}
		if (null != pidData) 
		{
			_os.write(pidData, 5);
		}
		if (null != vidData) 
		{
			_os.write(vidData, 6);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) 
	{
		// Tags 0 to 3 are required, so a response lacking any of them throws during decoding
		// instead of keeping the defaults.
		this.errCode = _is.read(this.errCode, 0, true);
		this.errMsg = _is.readString(1, true);
		this.account = (Account)_is.read(cache_account, 2, true);
		this.videoType = _is.read(this.videoType, 3, true);
		// The map is decoded using the cache map's sample entry to decide key and value types. An
		// absent tag 4 leaves userInfo null.
		this.userInfo = (Map)_is.read(cache_userInfo, 4, false);
		this.pidData = (PidList)_is.read(cache_pidData, 5, false);
		this.vidData = (VidList)_is.read(cache_vidData, 6, false);
	}

	static Account cache_account;
	
	static Map<Integer, String> cache_userInfo;
	
	static PidList cache_pidData;
	
	static VidList cache_vidData;
	
	public int errCode;
	public String errMsg;
	public Account account;
	public int videoType;
	public Map<Integer, String> userInfo;
	public PidList pidData;
	public VidList vidData;

	@Override
	public String toString()
	{
		String result = "UserHomeResponse";
		result += " [errCode=";
		result += errCode;
		result += ", errMsg=";
		result += errMsg;
		result += ", account=";
		result += account;
		result += ", videoType=";
		result += videoType;
		result += ", userInfo=";
		result += userInfo;
		result += ", pidData=";
		result += pidData;
		result += ", vidData=";
		result += vidData;
		result += "]";
		return result;
	}
	
	/**
	 * The map gets one sample entry so the stream knows which key and value types to read. The new
	 * PidList and VidList act as the prototypes for tags 5 and 6.
	 */
	static 
	{
		cache_account = new Account();
		cache_userInfo = new HashMap<Integer, String>();
		Integer key = Integer.valueOf(0);
		String value = "";
		cache_userInfo.put(key, value);
		cache_pidData = new PidList();
		cache_vidData = new VidList();
	}
}
