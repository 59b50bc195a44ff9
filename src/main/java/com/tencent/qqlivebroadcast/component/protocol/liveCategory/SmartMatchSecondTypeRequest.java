/*
 * Packs a key string under tag 0 and a version number under tag 1 into a JCE request. Both tags
 * are required when it is decoded.
 */
package com.tencent.qqlivebroadcast.component.protocol.liveCategory;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SmartMatchSecondTypeRequest extends JceStruct {
	public String keystring = "";
	public int version = 0;

	public SmartMatchSecondTypeRequest() {
	}

	public SmartMatchSecondTypeRequest(String keystring, int version) {
		this.keystring = keystring;
		this.version = version;
	}

	public final void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(this.keystring, 0);
		jceoutputstream.write(this.version, 1);
	}

	public final void readFrom(JceInputStream jceinputstream) {
		// Strings go through readString, not a template value, so the default empty keystring does
		// not affect decoding.
		this.keystring = jceinputstream.readString(0, true);
		this.version = jceinputstream.read(this.version, 1, true);
	}
}
