/*
 * JCE request carrying one vuid that must be present as tag 0 when decoded.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QueryAnchorListRequest extends JceStruct {
	public long vuid = 0L;

	public QueryAnchorListRequest() {
	}
	public QueryAnchorListRequest(long vuid) {
		this.vuid = vuid;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.vuid, 0);
	}

	public void readFrom(JceInputStream _is) {
		// Required read: the stored value is used only to signal the long type to the reader.
		this.vuid = _is.read(this.vuid, 0, true);
	}
}
