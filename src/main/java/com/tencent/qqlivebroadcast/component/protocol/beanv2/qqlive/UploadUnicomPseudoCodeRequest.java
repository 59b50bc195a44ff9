/*
 * Request struct that encodes device info and a pseudo code as required strings at tags 0 and 1.
 * It also carries carrier and delUserMob as optional ints at tags 2 and 3.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

public final class UploadUnicomPseudoCodeRequest extends com.qq.taf.jce.JceStruct {
	public String deviceInfo;
	public String pseudoCode;
	public int carrier;
	public int delUserMob;

	public UploadUnicomPseudoCodeRequest() {
		deviceInfo = "";
		pseudoCode = "";
		carrier = 0;
		delUserMob = 0;
	}

	public UploadUnicomPseudoCodeRequest(String deviceInfo,
			String pseudoCode, int carrier, int delUserMob) {
		this.deviceInfo = deviceInfo;
		this.pseudoCode = pseudoCode;
		this.carrier = carrier;
		this.delUserMob = delUserMob;
	}

	public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
		jceOutputStream.write(deviceInfo, 0);
		jceOutputStream.write(pseudoCode, 1);
		jceOutputStream.write(carrier, 2);
		jceOutputStream.write(delUserMob, 3);
	}

	public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
		deviceInfo = jceInputStream.readString(0, true);
		pseudoCode = jceInputStream.readString(1, true);
		// Each optional int is read with its current value as the default. If tag 2 or 3 is
		// absent, the field keeps what it held, such as 0 from the no-arg constructor.
		carrier = jceInputStream.read(carrier, 2, false);
		delUserMob = jceInputStream.read(delUserMob, 3, false);
	}
}
