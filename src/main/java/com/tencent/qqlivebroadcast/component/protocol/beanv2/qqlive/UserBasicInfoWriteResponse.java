/*
 * Response struct with an error code at required tag 0. It adds an optional message, modify flag,
 * notify type and ErrMsgNotifyCard at tags 1 to 4.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

public final class UserBasicInfoWriteResponse extends
		com.qq.taf.jce.JceStruct {
	public int errCode;
	public java.lang.String errMsg;
	public int emModifyFlag;
	public int errMsgNotifyType;
	public ErrMsgNotifyCard msgNotifyCard;

	public UserBasicInfoWriteResponse() {
		this.errCode = 0;
		this.errMsg = "";
		this.emModifyFlag = 0;
		this.errMsgNotifyType = 0;
		this.msgNotifyCard = null;
	}

	public UserBasicInfoWriteResponse(int errCode, java.lang.String errMsg,
			int emModifyFlag, int errMsgNotifyType, ErrMsgNotifyCard msgNotifyCard) {
		this.errCode = errCode;
		this.errMsg = errMsg;
		this.emModifyFlag = emModifyFlag;
		this.errMsgNotifyType = errMsgNotifyType;
		this.msgNotifyCard = msgNotifyCard;
	}

	/**
	 * errMsg and msgNotifyCard are written only when non-null, while the three ints are always
	 * written.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
		jceOutputStream.write(errCode, 0);
		if (null != errMsg) {
			jceOutputStream.write(errMsg, 1);
		}
		jceOutputStream.write(emModifyFlag, 2);
		jceOutputStream.write(errMsgNotifyType, 3);
		if (null != msgNotifyCard) {
			jceOutputStream.write(msgNotifyCard, 4);
		}
	}

	static int cache_emModifyFlag = 0;
	static int cache_errMsgNotifyType = 0;
	/**
	 * Template telling the stream to decode tag 4 as an ErrMsgNotifyCard.
	 */
	static ErrMsgNotifyCard cache_msgNotifyCard = new ErrMsgNotifyCard();

	/**
	 * Only errCode must be present. A missing int tag leaves the current value, which is 0 on a
	 * fresh instance. A missing tag 1 or 4 makes errMsg or msgNotifyCard null, and writeTo then
	 * skips it.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
		errCode = jceInputStream.read(errCode, 0, true);
		errMsg = jceInputStream.readString(1, false);
		emModifyFlag = jceInputStream.read(emModifyFlag, 2, false);
		errMsgNotifyType = jceInputStream.read(errMsgNotifyType, 3, false);
		msgNotifyCard = (ErrMsgNotifyCard) jceInputStream.read(
				cache_msgNotifyCard, 4, false);
	}
	@Override
	public String toString() {
		return "UserBasicInfoWriteResponse{" +
				"errCode=" + errCode +
				", errMsg='" + errMsg + '\'' +
				", emModifyFlag=" + emModifyFlag +
				", errMsgNotifyType=" + errMsgNotifyType +
				", msgNotifyCard=" + msgNotifyCard +
				'}';
	}
}
