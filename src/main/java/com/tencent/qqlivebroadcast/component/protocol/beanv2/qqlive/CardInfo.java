/*
 * Pair of display strings, a title and a count kept as text, stored under JCE tags 0 and 1. Both
 * are optional, so writeTo skips nulls and readFrom yields null for a missing tag.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CardInfo extends JceStruct {

	// [标题]
	public String infoDetail;
	// [总数]
	public String infoNum;

	public CardInfo() {
		this.infoDetail = "";
		this.infoNum = "";
	}

	public CardInfo(String infoDetail, String infoNum) {
		this.infoDetail = infoDetail;
		this.infoNum = infoNum;
	}

	public void writeTo(JceOutputStream jceOutputStream) {
		if (this.infoDetail != null) {
			jceOutputStream.write(this.infoDetail, 0);
		}
		if (this.infoNum != null) {
			jceOutputStream.write(this.infoNum, 1);
		}
	}

	public void readFrom(JceInputStream jceInputStream) {
		this.infoDetail = jceInputStream.readString(0, false);
		this.infoNum = jceInputStream.readString(1, false);
	}
}
