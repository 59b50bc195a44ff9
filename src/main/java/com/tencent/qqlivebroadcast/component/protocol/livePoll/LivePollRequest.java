/*
 * Carries a poll request as a JCE struct of five tagged fields, with writeTo and readFrom both
 * using tags 0 to 4 in ascending order. Only tag 0, pollDataKey, is required when reading. The two
 * int fields are always written and, on read, keep their current value when their tag is absent.
 */
package com.tencent.qqlivebroadcast.component.protocol.livePoll;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LivePollRequest extends JceStruct {
	public String pollDataKey;
	public String pollContext;
	public int requestType;
	public String markContext;
	public int needMarkInfo;

	public LivePollRequest() {
		this.pollDataKey = "";
		this.pollContext = "";
		this.requestType = 0;
		this.needMarkInfo = 0;
		this.markContext = "";
	}

	public LivePollRequest(String pollDataKey, String pollContext, int requestType, int needMarkInfo, String markContext) {
		this.pollDataKey = "";
		this.pollContext = "";
		this.requestType = 0;
		this.needMarkInfo = 0;
		this.markContext = "";
		this.pollDataKey = pollDataKey;
		this.pollContext = pollContext;
		this.requestType = requestType;
		this.needMarkInfo = needMarkInfo;
		this.markContext = markContext;
	}

	@Override
	public final void writeTo(JceOutputStream out) {
		// pollDataKey is written with no null guard, matching readFrom, which treats tag 0 as
		// required; the other two strings are skipped when null.
		out.write(this.pollDataKey, 0);
		if (this.pollContext != null) {
			out.write(this.pollContext, 1);
		}

		out.write(this.requestType, 2);
		out.write(this.needMarkInfo, 3);
		if (this.markContext != null) {
			out.write(this.markContext, 4);
		}

	}

	@Override
	public final void readFrom(JceInputStream in) {
		this.pollDataKey = in.readString(0, true);
		this.pollContext = in.readString(1, false);
		this.requestType = in.read(this.requestType, 2, false);
		this.needMarkInfo = in.read(this.needMarkInfo, 3, false);
		this.markContext = in.readString(4, false);
	}
}
