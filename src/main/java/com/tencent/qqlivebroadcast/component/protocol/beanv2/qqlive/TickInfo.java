/*
 * Carries a tick request as a JCE struct: a request type, a target account and a target rank,
 * encoded under tags 0, 1 and 2. writeTo and readFrom must use the same tag numbers, and readFrom
 * marks all three tags as required.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

public final class TickInfo extends com.qq.taf.jce.JceStruct {
	public int requestType;
	public Account targetAccount;
	public int targetRank;

	public TickInfo() {
		requestType = 0;
		targetAccount = null;
		targetRank = 0;
	}

	public TickInfo(int requestType, Account targetAccount, int targetRank) {
		this.requestType = requestType;
		this.targetAccount = targetAccount;
		this.targetRank = targetRank;
	}

	public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
		jceOutputStream.write(requestType, 0);
		jceOutputStream.write(targetAccount, 1);
		jceOutputStream.write(targetRank, 2);
	}

	/**
	 * Static template that tells the stream to decode tag 1 as an Account. It is shared by every
	 * TickInfo.
	 */
	static Account cache_targetAccount = new Account();

	public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
		requestType = jceInputStream.read(requestType, 0, true);
		targetAccount = (Account) jceInputStream.read(
				cache_targetAccount, 1, true);
		targetRank = jceInputStream.read(targetRank, 2, true);
	}
	@Override
	public String toString() {
		return "TickInfo{" +
				"requestType=" + requestType +
				", targetAccount=" + targetAccount +
				", targetRank=" + targetRank +
				'}';
	}
}
