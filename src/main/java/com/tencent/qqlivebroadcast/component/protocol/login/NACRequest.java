/*
 * Wraps one optional string at tag 0; a null pageContext writes an empty struct, and readFrom
 * never fails when the tag is absent.
 */
package com.tencent.qqlivebroadcast.component.protocol.login;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class NACRequest extends JceStruct {
	public String pageContext;

	public NACRequest() {
		pageContext = "";
	}

	public NACRequest(String pageContext) {
		this.pageContext = "";
		this.pageContext = pageContext;
	}

	@Override
	public final void writeTo(JceOutputStream out) {
		if (pageContext != null) {
			out.write(pageContext, 0);
		}

	}

	@Override
	public final void readFrom(JceInputStream in) {
		pageContext = in.readString(0, false);
	}
}
