/*
 * Wraps one integer version as a JCE struct under tag 0, and readFrom treats that tag as required,
 * so writeTo and readFrom must agree on the tag number.
 */
package com.tencent.qqlivebroadcast.component.protocol.liveCategory;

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

	public final void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(this.version, 0);
	}

	public final void readFrom(JceInputStream jceinputstream) {
		this.version = jceinputstream.read(this.version, 0, true);
	}
}
