/*
 * Holds a URL and two byte-sized settings, written as JCE tags 0 to 2 and all required on read.
 * writeTo and readFrom must keep the same tag numbers for each field so that peers decode them
 * correctly.
 */
package com.tencent.qqlivebroadcast.component.protocol.livePoll;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Action extends JceStruct {
	public byte cacheType = 0;
	public byte preReadType = 0;
	public String url = "";

	public Action() {
	}

	public Action(String url, byte cacheType, byte preReadType) {
		this.url = url;
		this.cacheType = cacheType;
		this.preReadType = preReadType;
	}

	public final void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(this.url, 0);
		jceoutputstream.write(this.cacheType, 1);
		jceoutputstream.write(this.preReadType, 2);
	}

	public final void readFrom(JceInputStream jceinputstream) {
		this.url = jceinputstream.readString(0, true);
		// The byte field is passed as the template, so this call uses the byte overload and yields
		// a byte.
		this.cacheType = jceinputstream.read(this.cacheType, 1, true);
		this.preReadType = jceinputstream.read(this.preReadType, 2, true);
	}
}
