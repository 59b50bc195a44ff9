/*
 * Serializes a login request of four tagged fields: a CurLoginToken list at tag 0, from at 1, an
 * STDevInfo at 2 and dwAppType at 3. Static templates built at class load give readFrom the
 * element and struct types, and no tag is required, so an empty stream decodes without error. A
 * null list or device info is skipped on write, while the int and long are always written.
 */
package com.tencent.qqlivebroadcast.component.protocol.login;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.jce.CurLoginToken;
import com.tencent.qqlivebroadcast.component.protocol.jce.STDevInfo;

import java.util.ArrayList;

public final class NewLoginRequest extends JceStruct {
	static ArrayList<CurLoginToken> cache_curLoginTokenList;
	static STDevInfo cache_stDevInfo;
	public long dwAppType;
	public ArrayList<CurLoginToken> curLoginTokenList;
	public int from;
	public STDevInfo stDevInfo;

	static {

		// One sample token is enough for the reader to learn the list's element type.
		cache_curLoginTokenList = new ArrayList<CurLoginToken>();
		CurLoginToken token = new CurLoginToken();
		cache_curLoginTokenList.add(token);
		cache_stDevInfo = new STDevInfo();
	}

	public NewLoginRequest() {
		curLoginTokenList = null;
		from = 0;
		stDevInfo = null;
		dwAppType = 0L;
	}

	/**
	 * Arguments replace the defaults; the list and STDevInfo are kept by reference.
	 */
	public NewLoginRequest(ArrayList<CurLoginToken> curLoginTokenList, int from, STDevInfo stDevInfo, long dwAppType) {
		this.curLoginTokenList = null;
		this.from = 0;
		this.stDevInfo = null;
		this.dwAppType = 0L;
		this.curLoginTokenList = curLoginTokenList;
		this.from = from;
		this.stDevInfo = stDevInfo;
		this.dwAppType = dwAppType;
	}

	@Override
	public final void writeTo(JceOutputStream out) {
		if (curLoginTokenList != null) {
			out.write(curLoginTokenList, 0);
		}
		out.write(from, 1);
		if (stDevInfo != null) {
			out.write(stDevInfo, 2);
		}
		out.write(dwAppType, 3);
	}

	@Override
	public final void readFrom(JceInputStream in) {
		curLoginTokenList = (ArrayList) in.read(cache_curLoginTokenList, 0, false);
		from = in.read(from, 1, false);
		stDevInfo = (STDevInfo) in.read(cache_stDevInfo, 2, false);
		dwAppType = in.read(dwAppType, 3, false);
	}

}
