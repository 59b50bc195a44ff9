/*
 * JCE struct for a login reply carrying an error code, an inner token, WeChat and QQ token info
 * and an error message under tags 0 to 4. readFrom requires tags 0 and 1 and treats the rest as
 * optional. The static cache instances tell the stream which struct types to decode.
 */
package com.tencent.common.account.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.net.protocol.jce.QQUserTokenInfo;
import com.tencent.qqlivebroadcast.net.protocol.jce.STInnerToken;
import com.tencent.qqlivebroadcast.net.protocol.jce.WXUserTokenInfo;

public final class NewLoginResponse  extends JceStruct {

	/**
	 * Leaves innerToken null even though writeTo writes tag 1 without a null check, so set it
	 * before serializing.
	 */
	public NewLoginResponse() {
		super();
		this.errCode = 0;
		this.innerToken = null;
		this.wxUserTokenInfo = null;
		this.qqUserTokenInfo = null;
		this.strErrMsg = "";
	}
	
	public NewLoginResponse(int errCode, STInnerToken innerToken,
			WXUserTokenInfo wxUserTokenInfo, QQUserTokenInfo qqUserTokenInfo,
			String strErrMsg) {
		super();
		this.errCode = errCode;
		this.innerToken = innerToken;
		this.wxUserTokenInfo = wxUserTokenInfo;
		this.qqUserTokenInfo = qqUserTokenInfo;
		this.strErrMsg = strErrMsg;
	}

	public int errCode = 0;
	public STInnerToken innerToken = null;
	public WXUserTokenInfo wxUserTokenInfo = null;
	public QQUserTokenInfo qqUserTokenInfo = null;
	public String strErrMsg = "";

    @Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.errCode, 0);
		// Written without a null check, matching readFrom, which requires tag 1.
		_os.write(this.innerToken, 1);
		if (null != this.wxUserTokenInfo) {
			_os.write(this.wxUserTokenInfo, 2);
		}
		if (null != this.qqUserTokenInfo) {
			_os.write(this.qqUserTokenInfo, 3);
		}
		// strErrMsg starts as "" but a caller may set it to null, in which case tag 4 is simply
		// left out.
		if (null != this.strErrMsg) {
			_os.write(this.strErrMsg, 4);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
	    // errCode and innerToken are read as required, so a stream without tag 0 or tag 1 fails to
	    // decode instead of keeping the defaults.
	    this.errCode = _is.read(this.errCode, 0, true);
		this.innerToken = (STInnerToken) _is.read(cache_innerToken, 1, true);
		this.wxUserTokenInfo = (WXUserTokenInfo) _is.read(cache_wxUserTokenInfo, 2, false);
		this.qqUserTokenInfo = (QQUserTokenInfo) _is.read(cache_qqUserTokenInfo, 3, false);
		this.strErrMsg = _is.readString(4, false);
	}

	static STInnerToken cache_innerToken = new STInnerToken();
	static WXUserTokenInfo cache_wxUserTokenInfo = new WXUserTokenInfo();
	static QQUserTokenInfo cache_qqUserTokenInfo = new QQUserTokenInfo();
	/**
	 * Shows only the WeChat part, and fields are joined with no separators. With nickname "a" and
	 * openid "b", the text reads "nickName=aopenid=b…".
	 */
	@Override
	public String toString() {
		if (null == wxUserTokenInfo) {
			return "NewLoginResponse:wxUserInfo:{}";
		}
		return "NewLoginResponse:"
				+"wxUserInfo:{"
                +"nickName="+wxUserTokenInfo.wxNickName
				+"openid="+wxUserTokenInfo.wxOpenId
				+"access_token="+wxUserTokenInfo.accessToken
				+"refresh_token="+wxUserTokenInfo.refreshToken
				+"expire_time="+wxUserTokenInfo.accessTokenExpireTime
				+"}";
	}
}
