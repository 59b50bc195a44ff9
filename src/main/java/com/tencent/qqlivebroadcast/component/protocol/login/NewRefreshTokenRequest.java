/*
 * Encodes a token refresh request whose tags start at 1: STDevInfo at 1, a CurLoginToken list at 2
 * and refreshTypeMask at 3. Tag 0 is never written or read. No tag is required, so readFrom
 * accepts an empty stream; static templates supply the struct and element types, and null objects
 * are skipped on write.
 */
package com.tencent.qqlivebroadcast.component.protocol.login;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.jce.CurLoginToken;
import com.tencent.qqlivebroadcast.component.protocol.jce.STDevInfo;

import java.util.ArrayList;

public final class NewRefreshTokenRequest extends JceStruct {
	static STDevInfo cache_stDevInfo;
	static ArrayList<CurLoginToken> cache_vecLoginToken;
	public STDevInfo stDevInfo;
	public ArrayList<CurLoginToken> vecLoginToken;
	public int refreshTypeMask;

	static {
		cache_stDevInfo = new STDevInfo();
		cache_vecLoginToken = new ArrayList<CurLoginToken>();
		CurLoginToken token = new CurLoginToken();
		cache_vecLoginToken.add(token);
	}

	public NewRefreshTokenRequest() {
		stDevInfo = null;
		vecLoginToken = null;
		refreshTypeMask = 0;
	}

	public NewRefreshTokenRequest(STDevInfo stDevInfo, ArrayList<CurLoginToken> vecLoginToken, int refreshTypeMask) {
		this.stDevInfo = null;
		this.vecLoginToken = null;
		this.refreshTypeMask = 0;
		this.stDevInfo = stDevInfo;
		this.vecLoginToken = vecLoginToken;
		this.refreshTypeMask = refreshTypeMask;
	}

	@Override
	public final void writeTo(JceOutputStream out) {
		if (stDevInfo != null) {
			out.write(stDevInfo, 1);
		}

		if (vecLoginToken != null) {
			out.write(vecLoginToken, 2);
		}

		// refreshTypeMask is always written, so even a request with no device info or tokens
		// carries tag 3.
		out.write(refreshTypeMask, 3);
	}

	@Override
	public final void readFrom(JceInputStream in) {
		stDevInfo = (STDevInfo) in.read(cache_stDevInfo, 1, false);
		vecLoginToken = (ArrayList) in.read(cache_vecLoginToken, 2, false);
		// If tag 3 is absent the mask keeps its current value, 0 for a freshly built object.
		refreshTypeMask = in.read(refreshTypeMask, 3, false);
	}
}
