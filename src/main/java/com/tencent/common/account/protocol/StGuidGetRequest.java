/*
 * JCE struct for a guid request with a market id, a platform id and a Unix time under tags 0 to 2.
 * All three are always written. On read, only the time is optional.
 */
package com.tencent.common.account.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StGuidGetRequest extends JceStruct {

	public StGuidGetRequest() {
		super();
		this.iMarketid = 0;
		this.iPlatform = 0;
		this.nUnixtime = 0;
	}
	
	public StGuidGetRequest(int iMarketid, int iPlatform, long nUnixtime) {
		super();
		this.iMarketid = iMarketid;
		this.iPlatform = iPlatform;
		this.nUnixtime = nUnixtime;
	}

	public int iMarketid = 0;
	public int iPlatform = 0;
	public long nUnixtime = 0;

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.iMarketid, 0);
		_os.write(this.iPlatform, 1);
		_os.write(this.nUnixtime, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.iMarketid = _is.read(this.iMarketid, 0, true);
		this.iPlatform = _is.read(this.iPlatform, 1, true);
		// If tag 2 is absent, nUnixtime keeps its current value, 0 after the no-argument
		// constructor.
		this.nUnixtime = _is.read(this.nUnixtime, 2, false);
	}
}
