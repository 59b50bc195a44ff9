/*
 * JCE request with one required integer, version, under tag 0.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QuerySecondTypeRequest extends JceStruct {
	public int version = 0;

	public QuerySecondTypeRequest() {
	}

	public QuerySecondTypeRequest(int version) {
		this.version = version;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.version, 0);
	}

	public void readFrom(JceInputStream _is) {
		// Required read: without tag 0 the decode fails instead of keeping version at 0.
		this.version = _is.read(this.version, 0, true);
	}
}
