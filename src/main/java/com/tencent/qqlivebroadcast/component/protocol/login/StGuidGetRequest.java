/*
 * Encodes a request of three numbers: iMarketid at tag 0, iPlatform at 1 and nUnixtime at 2. All
 * three are always written, while readFrom requires tags 0 and 1 and keeps the current nUnixtime
 * when tag 2 is absent.
 */
package com.tencent.qqlivebroadcast.component.protocol.login;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StGuidGetRequest extends JceStruct {
	public int iMarketid;
	public int iPlatform;
	public long nUnixtime;

	public StGuidGetRequest() {
		iMarketid = 0;
		iPlatform = 0;
		nUnixtime = 0L;
	}

	public StGuidGetRequest(int iMarketid, int iPlatform, long nUnixtime) {
		this.iMarketid = 0;
		this.iPlatform = 0;
		this.nUnixtime = 0L;
		this.iMarketid = iMarketid;
		this.iPlatform = iPlatform;
		this.nUnixtime = nUnixtime;
	}

	@Override
	public final void writeTo(JceOutputStream out) {
		out.write(iMarketid, 0);
		out.write(iPlatform, 1);
		out.write(nUnixtime, 2);
	}

	@Override
	public final void readFrom(JceInputStream in) {
		iMarketid = in.read(iMarketid, 0, true);
		iPlatform = in.read(iPlatform, 1, true);
		nUnixtime = in.read(nUnixtime, 2, false);
	}
}
