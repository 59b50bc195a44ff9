/*
 * JCE struct for a token refresh request with device info at tag 1, a token list at tag 2 and a
 * refresh type mask at tag 3. No tag 0 is used. writeTo leaves out null device info or tokens but
 * always writes the mask. readFrom treats all three tags as optional.
 */
package com.tencent.common.account.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.net.protocol.jce.CurLoginToken;
import com.tencent.qqlivebroadcast.net.protocol.jce.STDevInfo;

import java.util.ArrayList;

public final class NewRefreshTokenRequest extends JceStruct {

	public NewRefreshTokenRequest() {
		super();
		this.stDevInfo = null;
		this.vecLoginToken = null;
		this.refreshTypeMask = 0;
	}
	
	public NewRefreshTokenRequest(STDevInfo stDevInfo,
			ArrayList<CurLoginToken> vecLoginToken, int refreshTypeMask) {
		super();
		this.stDevInfo = stDevInfo;
		this.vecLoginToken = vecLoginToken;
		this.refreshTypeMask = refreshTypeMask;
	}


	public STDevInfo stDevInfo = null;
	public ArrayList<CurLoginToken> vecLoginToken = null;
	public int refreshTypeMask = 0;

	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != this.stDevInfo) {
			_os.write(this.stDevInfo, 1);
		}
		if (null != this.vecLoginToken) {
			_os.write(this.vecLoginToken, 2);
		}
		_os.write(this.refreshTypeMask, 3);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.stDevInfo = (STDevInfo) _is.read(cache_stDevInfo, 1, false);
		this.vecLoginToken = (ArrayList<CurLoginToken>) _is.read( cache_vecLoginToken, 2, false);

		// If tag 3 is absent, the mask keeps its current value, 0 after the no-argument
		// constructor.
		this.refreshTypeMask = _is.read(this.refreshTypeMask, 3, false);
	}
	
	static STDevInfo cache_stDevInfo = new STDevInfo();
	/**
	 * One-element prototype list used by readFrom to learn the element type of tag 2; the static
	 * block below supplies the element.
	 */
	static ArrayList<CurLoginToken> cache_vecLoginToken = new ArrayList<CurLoginToken>();

	static {
		CurLoginToken var = new CurLoginToken();
		cache_vecLoginToken.add(var);
	}
}
