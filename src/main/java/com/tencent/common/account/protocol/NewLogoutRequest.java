/*
 * JCE struct for a logout request with the major login type at tag 0, device info at tag 1 and a
 * token list at tag 2. writeTo always writes the type and leaves out null device info or tokens.
 * readFrom requires only tag 0.
 */
package com.tencent.common.account.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.net.protocol.jce.CurLoginToken;
import com.tencent.qqlivebroadcast.net.protocol.jce.STDevInfo;

import java.util.ArrayList;

public final class NewLogoutRequest extends JceStruct {

	public NewLogoutRequest() {
		super();
		this.majorLoginType = 0;
		this.stDevInfo = null;
		this.vecLoginToken = null;
	}
	
	public NewLogoutRequest(int majorLoginType, STDevInfo stDevInfo,
			ArrayList<CurLoginToken> vecLoginToken) {
		super();
		this.majorLoginType = majorLoginType;
		this.stDevInfo = stDevInfo;
		this.vecLoginToken = vecLoginToken;
	}


	public int majorLoginType = 0;
	public STDevInfo stDevInfo = null;
	public ArrayList<CurLoginToken> vecLoginToken = null;

    @Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.majorLoginType, 0);
		if (null != this.stDevInfo) {
			_os.write(this.stDevInfo, 1);
		}
		if (null != this.vecLoginToken) {
			_os.write(this.vecLoginToken, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
	    // Required, so a stream without tag 0 fails to decode; the other two tags fall back when
	    // absent.
	    this.majorLoginType = _is.read(this.majorLoginType, 0, true);
		this.stDevInfo = (STDevInfo) _is.read(cache_stDevInfo, 1, false);
		this.vecLoginToken = (ArrayList<CurLoginToken>) _is.read(cache_vecLoginToken, 2, false);
	}

	static STDevInfo cache_stDevInfo = new STDevInfo();
	/**
	 * One-element prototype list that tells readFrom the element type of tag 2; the static block
	 * below adds that element.
	 */
	static ArrayList<CurLoginToken> cache_vecLoginToken = new ArrayList<CurLoginToken>();

	static {
		CurLoginToken var = new CurLoginToken();
		cache_vecLoginToken.add(var);
	}

	/**
	 * stDevInfo and the token list are formatted by their own toString methods.
	 */
	@Override
	public String toString() {
		return "NewLogoutRequest," + " [majorLoginType=" + majorLoginType
				+ ", stDevInfo=" + stDevInfo + ", Tokens=" + vecLoginToken+ "]";
	}
}
