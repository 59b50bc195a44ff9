/*
 * JCE response holding an error code at tag 0 and a required list of ActorInfo under tag 1.
 * Decoding uses the static one-element list as a type template.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QueryBlackListResponse extends JceStruct {
	public int errCode = 0;

	static ArrayList<ActorInfo> cache_blacks;
	public ArrayList<ActorInfo> blacks = null;

	public QueryBlackListResponse() {
	}
	public QueryBlackListResponse(int errCode,
			ArrayList<ActorInfo> blacks) {
		this.errCode = errCode;
		this.blacks = blacks;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.errCode, 0);
		// Written unconditionally; a null list would mismatch readFrom, which treats tag 1 as
		// required.
		_os.write(this.blacks, 1);
	}

	public void readFrom(JceInputStream _is) {
		this.errCode = _is.read(this.errCode, 0, true);
		this.blacks = ((ArrayList<ActorInfo>) _is.read(cache_blacks, 1,
				true));
	}

	static {
		// The single placeholder ActorInfo exists only so the decoder knows the element type.
		// Decoded entries land in the list that read returns.
		cache_blacks = new ArrayList<ActorInfo>();
		ActorInfo tempActorInfo = new ActorInfo();
		cache_blacks.add(tempActorInfo);
	}
}
