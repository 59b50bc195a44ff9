/*
 * Carries a login reply: errCode at tag 0, an STInnerToken at tag 1, optional WXUserTokenInfo and
 * QQUserTokenInfo at tags 2 and 3, and a message string at tag 4. Tags 0 and 1 are both required
 * when reading, so a reply lacking the inner token fails to decode. Static templates created at
 * class load give the reader the struct types for tags 1 to 3.
 */
package com.tencent.qqlivebroadcast.component.protocol.login;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.jce.QQUserTokenInfo;
import com.tencent.qqlivebroadcast.component.protocol.jce.STInnerToken;
import com.tencent.qqlivebroadcast.component.protocol.jce.WXUserTokenInfo;

public final class NewLoginResponse extends JceStruct {
	static STInnerToken cache_innerToken;
	static WXUserTokenInfo cache_wxUserTokenInfo;
	static QQUserTokenInfo cache_qqUserTokenInfo;
	public int errCode;
	public STInnerToken innerToken;
	public WXUserTokenInfo wxUserTokenInfo;
	public QQUserTokenInfo qqUserTokenInfo;
	public String strErrMsg;

	static {
		cache_innerToken = new STInnerToken();
		cache_wxUserTokenInfo = new WXUserTokenInfo();
		cache_qqUserTokenInfo = new QQUserTokenInfo();
	}

	public NewLoginResponse() {
		errCode = 0;
		innerToken = null;
		wxUserTokenInfo = null;
		qqUserTokenInfo = null;
		strErrMsg = "";
	}

	public NewLoginResponse(int errCode, STInnerToken innerToken, WXUserTokenInfo wxUserTokenInfo, QQUserTokenInfo qqUserTokenInfo, String strErrMsg) {
		this.errCode = 0;
		this.innerToken = null;
		this.wxUserTokenInfo = null;
		this.qqUserTokenInfo = null;
		this.strErrMsg = "";
		this.errCode = errCode;
		this.innerToken = innerToken;
		this.wxUserTokenInfo = wxUserTokenInfo;
		this.qqUserTokenInfo = qqUserTokenInfo;
		this.strErrMsg = strErrMsg;
	}

	@Override
	public final void writeTo(JceOutputStream out) {
		out.write(errCode, 0);
		// innerToken is written unconditionally, unlike tags 2 to 4, matching readFrom, which
		// treats tag 1 as required.
		out.write(innerToken, 1);
		if (wxUserTokenInfo != null) {
			out.write(wxUserTokenInfo, 2);
		}
		if (qqUserTokenInfo != null) {
			out.write(qqUserTokenInfo, 3);
		}

		// A null message is skipped, and on read tag 4 is optional, so the field then takes
		// whatever readString returns for an absent tag.
		if (strErrMsg != null) {
			out.write(strErrMsg, 4);
		}

	}

	@Override
	public final void readFrom(JceInputStream in) {
		errCode = in.read(errCode, 0, true);
		// Decoding goes through the static template since innerToken starts null; a missing tag 1
		// makes the whole read fail.
		innerToken = (STInnerToken) in.read(cache_innerToken, 1, true);
		wxUserTokenInfo = (WXUserTokenInfo) in.read(cache_wxUserTokenInfo, 2, false);
		qqUserTokenInfo = (QQUserTokenInfo) in.read(cache_qqUserTokenInfo, 3, false);
		strErrMsg = in.readString(4, false);
	}
}
