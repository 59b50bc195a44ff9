/*
 * Decodes a refresh reply in which errCode is a long at tag 1 and strErrMsg a required string at
 * tag 2, followed by optional WXUserTokenInfo, QQUserTokenInfo and STInnerToken at tags 3 to 5.
 * Unlike the login reply, there is no tag 0 and the inner token is optional. Static templates give
 * readFrom the struct types, and a null token object is left out of the written stream.
 */
package com.tencent.qqlivebroadcast.component.protocol.login;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.jce.QQUserTokenInfo;
import com.tencent.qqlivebroadcast.component.protocol.jce.STInnerToken;
import com.tencent.qqlivebroadcast.component.protocol.jce.WXUserTokenInfo;

public final class NewRefreshTokenResponse extends JceStruct {
	static WXUserTokenInfo cache_wxUserTokenInfo;
	static QQUserTokenInfo cache_qqUserTokenInfo;
	static STInnerToken cache_innerToken;
	public long errCode;
	public String strErrMsg;
	public WXUserTokenInfo wxUserTokenInfo;
	public QQUserTokenInfo qqUserTokenInfo;
	public STInnerToken innerToken;

	static {
		cache_wxUserTokenInfo = new WXUserTokenInfo();
		cache_qqUserTokenInfo = new QQUserTokenInfo();
		cache_innerToken = new STInnerToken();
	}

	public NewRefreshTokenResponse() {
		errCode = 0L;
		strErrMsg = "";
		wxUserTokenInfo = null;
		qqUserTokenInfo = null;
		innerToken = null;
	}

	public NewRefreshTokenResponse(long errCode, String strErrMsg, WXUserTokenInfo wxUserTokenInfo, QQUserTokenInfo qqUserTokenInfo, STInnerToken innerToken) {
		this.errCode = 0L;
		this.strErrMsg = "";
		this.wxUserTokenInfo = null;
		this.qqUserTokenInfo = null;
		this.innerToken = null;
		this.errCode = errCode;
		this.strErrMsg = strErrMsg;
		this.wxUserTokenInfo = wxUserTokenInfo;
		this.qqUserTokenInfo = qqUserTokenInfo;
		this.innerToken = innerToken;
	}

	@Override
	public final void writeTo(JceOutputStream out) {
		// errCode and strErrMsg are written with no null check, matching readFrom, which requires
		// both tag 1 and tag 2.
		out.write(errCode, 1);
		out.write(strErrMsg, 2);
		if (wxUserTokenInfo != null) {
			out.write(wxUserTokenInfo, 3);
		}

		if (qqUserTokenInfo != null) {
			out.write(qqUserTokenInfo, 4);
		}

		if (innerToken != null) {
			out.write(innerToken, 5);
		}
	}

	@Override
	public final void readFrom(JceInputStream in) {
		// A missing tag 1 or tag 2 makes decoding fail before any token struct is read.
		errCode = in.read(errCode, 1, true);
		strErrMsg = in.readString(2, true);
		wxUserTokenInfo = (WXUserTokenInfo) in.read(cache_wxUserTokenInfo, 3, false);
		qqUserTokenInfo = (QQUserTokenInfo) in.read(cache_qqUserTokenInfo, 4, false);
		innerToken = (STInnerToken) in.read(cache_innerToken, 5, false);
	}
}
