/*
 * Encodes a logout request: majorLoginType at tag 0, required on read, an optional STDevInfo at
 * tag 1 and an optional CurLoginToken list at tag 2. Static templates created at class load give
 * readFrom the struct and element types. toString joins the three fields, and null fields print as
 * the text null through string concatenation.
 */
package com.tencent.qqlivebroadcast.component.protocol.login;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.jce.CurLoginToken;
import com.tencent.qqlivebroadcast.component.protocol.jce.STDevInfo;

import java.util.ArrayList;

public final class NewLogoutRequest extends JceStruct {
	static STDevInfo cache_stDevInfo;
	static ArrayList<CurLoginToken> cache_vecLoginToken;
	public int majorLoginType;
	public STDevInfo stDevInfo;
	public ArrayList<CurLoginToken> vecLoginToken;

	static {
		cache_stDevInfo = new STDevInfo();
		cache_vecLoginToken = new ArrayList<CurLoginToken>();
		CurLoginToken token = new CurLoginToken();
		cache_vecLoginToken.add(token);
	}

	public NewLogoutRequest() {
		majorLoginType = 0;
		stDevInfo = null;
		vecLoginToken = null;
	}

	/**
	 * Stores the device info and token list by reference, so later changes to the caller's list
	 * show up in what writeTo emits.
	 */
	public NewLogoutRequest(int majorLoginType, STDevInfo stDevInfo, ArrayList<CurLoginToken> vecLoginToken) {
		this.majorLoginType = 0;
		this.stDevInfo = null;
		this.vecLoginToken = null;
		this.majorLoginType = majorLoginType;
		this.stDevInfo = stDevInfo;
		this.vecLoginToken = vecLoginToken;
	}

	@Override
	public final void writeTo(JceOutputStream out) {
		out.write(majorLoginType, 0);
		if (stDevInfo != null) {
			out.write(stDevInfo, 1);
		}

		if (vecLoginToken != null) {
			out.write(vecLoginToken, 2);
		}

	}

	@Override
	public final void readFrom(JceInputStream in) {
		majorLoginType = in.read(majorLoginType, 0, true);
		// Both objects are read through the static templates, since the fields may still be null
		// at this point.
		stDevInfo = (STDevInfo) in.read(cache_stDevInfo, 1, false);
		vecLoginToken = (ArrayList) in.read(cache_vecLoginToken, 2, false);
	}

	@Override
	public final String toString() {
		return "NewLogoutRequest, [majorLoginType=" + majorLoginType + ", stDevInfo=" + stDevInfo + ", Tokens=" + vecLoginToken + "]";
	}
}
