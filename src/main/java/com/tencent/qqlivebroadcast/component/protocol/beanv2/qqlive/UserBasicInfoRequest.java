/*
 * Request struct carrying an Account at required tag 0, an int from at optional tag 1 and a string
 * dataKey at optional tag 2.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

public final class UserBasicInfoRequest extends com.qq.taf.jce.JceStruct {
	public Account account;
	public int from;
	public java.lang.String dataKey;

	public UserBasicInfoRequest() {
		account = null;
		from = 0;
		dataKey = "";
	}

	public UserBasicInfoRequest(Account account, int from,
			java.lang.String dataKey) {
		this.account = account;
		this.from = from;
		this.dataKey = dataKey;
	}

	public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
		jceOutputStream.write(account, 0);
		jceOutputStream.write(from, 1);
		// dataKey is the only field guarded against null. account and from are written without a
		// check.
		if (null != dataKey) {
			jceOutputStream.write(dataKey, 2);
		}
	}

	/**
	 * Template telling the stream to decode tag 0 as an Account.
	 */
	static Account cache_account = new Account();

	public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
		account = (Account) jceInputStream.read(cache_account, 0, true);
		from = jceInputStream.read(from, 1, false);
		dataKey = jceInputStream.readString(2, false);
	}

}
