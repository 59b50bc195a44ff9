/*
 * JCE struct for a login request carrying a list of login tokens, a source code, device info and
 * an app type under tags 0 to 3. writeTo leaves out the token list and the device info when they
 * are null but always writes the two numbers. readFrom treats every tag as optional and passes the
 * current value as the default for the numeric fields.
 */
package com.tencent.common.account.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.net.protocol.jce.CurLoginToken;
import com.tencent.qqlivebroadcast.net.protocol.jce.STDevInfo;

import java.util.ArrayList;

public final class NewLoginRequest extends JceStruct {

	/**
	 * Prototype list holding one CurLoginToken, passed to readFrom so the stream knows which
	 * element type to decode for tag 0.
	 */
	static ArrayList<CurLoginToken> cache_curLoginTokenList = new ArrayList<CurLoginToken>();
	
	static {
		CurLoginToken var = new CurLoginToken();
		cache_curLoginTokenList.add(var);
		// Assigned here although the field is declared further down; that declaration has no
		// initializer, so this instance is the one kept.
		cache_stDevInfo = new STDevInfo();
	}
	
	public NewLoginRequest() {
		super();
		curLoginTokenList = null;
		from = 0;
		stDevInfo = null;
		dwAppType = 0;
	}
	
	public NewLoginRequest(ArrayList<CurLoginToken> curLoginTokenList,
			int from, STDevInfo stDevInfo, long dwAppType) {
		super();
		this.curLoginTokenList = curLoginTokenList;
		this.from = from;
		this.stDevInfo = stDevInfo;
		this.dwAppType = dwAppType;
	}

	public ArrayList<CurLoginToken> curLoginTokenList = null;
	public int from = 0;
	public STDevInfo stDevInfo = null;
	public long dwAppType = 0;
    
    @Override
	public void writeTo(JceOutputStream _os) {
		if (null != this.curLoginTokenList) {
			_os.write(this.curLoginTokenList, 0);
		}
		_os.write(this.from, 1);
		if (null != this.stDevInfo) {
			_os.write(this.stDevInfo, 2);
		}
		_os.write(this.dwAppType, 3);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Each read uses the same tag that writeTo used, so the two methods must change together.
		this.curLoginTokenList = (ArrayList<CurLoginToken>) _is.read(
				cache_curLoginTokenList, 0, false);
	    this.from = _is.read(this.from, 1, false);
		this.stDevInfo = (STDevInfo) _is.read(cache_stDevInfo, 2, false);
		this.dwAppType = _is.read(this.dwAppType, 3, false);
	}

	static STDevInfo cache_stDevInfo;
}
