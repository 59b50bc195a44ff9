/*
 * JCE struct for a token refresh reply. It carries a long error code at tag 1 and a message at tag
 * 2, then optional WeChat token info, QQ token info and an inner token at tags 3 to 5. It mirrors
 * the refresh request in starting at tag 1.
 */
package com.tencent.common.account.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.net.protocol.jce.QQUserTokenInfo;
import com.tencent.qqlivebroadcast.net.protocol.jce.STInnerToken;
import com.tencent.qqlivebroadcast.net.protocol.jce.WXUserTokenInfo;

public final class NewRefreshTokenResponse extends JceStruct {

	public NewRefreshTokenResponse() {
		super();
		this.errCode = 0;
		this.strErrMsg = "";
		this.wxUserTokenInfo = null;
		this.qqUserTokenInfo = null;
		this.innerToken = null;
	}
	
	public NewRefreshTokenResponse(long errCode, String strErrMsg,
			WXUserTokenInfo wxUserTokenInfo, QQUserTokenInfo qqUserTokenInfo,
			STInnerToken innerToken) {
		super();
		this.errCode = errCode;
		this.strErrMsg = strErrMsg;
		this.wxUserTokenInfo = wxUserTokenInfo;
		this.qqUserTokenInfo = qqUserTokenInfo;
		this.innerToken = innerToken;
	}


	public long errCode = 0 ;
	public String strErrMsg = "";
	public WXUserTokenInfo wxUserTokenInfo = null;
	public QQUserTokenInfo qqUserTokenInfo = null;
	public STInnerToken innerToken = null;
    
	@Override
	public void writeTo(JceOutputStream _os) {
		// errCode and strErrMsg are written without null checks because readFrom requires both
		// tags; keep strErrMsg non-null before serializing.
		_os.write(this.errCode, 1);
		_os.write(this.strErrMsg, 2);
		if (null != this.wxUserTokenInfo) {
			_os.write(this.wxUserTokenInfo, 3);
		}
		if (null != this.qqUserTokenInfo) {
			_os.write(this.qqUserTokenInfo, 4);
		}
		if (null != this.innerToken) {
			_os.write(this.innerToken, 5);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// errCode is a long here, unlike the int error codes in the other replies, and tags 1 and
		// 2 must both be present or decoding fails.
		this.errCode = _is.read(this.errCode, 1, true);
		this.strErrMsg = _is.readString(2, true);
		this.wxUserTokenInfo = (WXUserTokenInfo) _is.read(cache_wxUserTokenInfo, 3, false);
		this.qqUserTokenInfo = (QQUserTokenInfo) _is.read(cache_qqUserTokenInfo,4, false);
		this.innerToken = (STInnerToken) _is.read(cache_innerToken, 5, false);
	}
	
	/**
	 * Static prototypes that tell the stream which struct types to decode for tags 3 to 5.
	 */
	static WXUserTokenInfo cache_wxUserTokenInfo = new WXUserTokenInfo();
	static QQUserTokenInfo cache_qqUserTokenInfo = new QQUserTokenInfo();
	static STInnerToken cache_innerToken = new STInnerToken();
}
