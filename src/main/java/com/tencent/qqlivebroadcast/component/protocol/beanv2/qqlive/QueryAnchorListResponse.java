/*
 * JCE response with an error code at tag 0 and a list of ActorInfo anchors at tag 1, both required
 * when read. The static template list with one sample element tells the decoder what element type
 * the list holds.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QueryAnchorListResponse extends JceStruct {
	public int errCode = 0;

	static ArrayList<ActorInfo> cache_anchors;
	public ArrayList<ActorInfo> anchors = null;

	public QueryAnchorListResponse() {
	}
	public QueryAnchorListResponse(int errCode,
			ArrayList<ActorInfo> anchors) {
		this.errCode = errCode;
		this.anchors = anchors;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.errCode, 0);
		// No null guard here, unlike optional fields elsewhere; readFrom treats tag 1 as required,
		// so anchors should be non-null before writing.
		_os.write(this.anchors, 1);
	}

	public void readFrom(JceInputStream _is) {
		this.errCode = _is.read(this.errCode, 0, true);
		this.anchors = ((ArrayList<ActorInfo>) _is.read(cache_anchors, 1,
				true));
	}

	static {
		// One placeholder element is enough for the reader to infer ActorInfo as the element type.
		// The template itself is shared across all instances and not meant to hold results.
		cache_anchors = new ArrayList<ActorInfo>();
		ActorInfo tempActorInfo = new ActorInfo();
		cache_anchors.add(tempActorInfo);
	}
}
