/*
 * Wraps one GenericRequest in a JCE struct under tag 1 rather than 0, optional on both write and
 * read, so any peer must use tag 1 too.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PopRankForPidRequest extends JceStruct {

	/**
	 * Decoding template for the tag-1 struct.
	 */
	static GenericRequest cache_req;
	public GenericRequest req = null;
	
	static {
		cache_req = new GenericRequest();
	}

	public PopRankForPidRequest() {

	}

	public PopRankForPidRequest(GenericRequest req) {
		this.req = req;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != req) {
			_os.write(req, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		req = (GenericRequest) _is.read(cache_req, 1, false);
	}
}
