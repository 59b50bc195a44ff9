/*
 * Response struct holding an error code at required tag 0 and a carrier value at optional tag 1.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

public final class UploadUnicomPseudoCodeResponse extends
		com.qq.taf.jce.JceStruct {
	public int errCode;
	public int carrier;

	public UploadUnicomPseudoCodeResponse() {
		errCode = 0;
		carrier = 0;
	}

	public UploadUnicomPseudoCodeResponse(int errCode, int carrier) {
		this.errCode = errCode;
		this.carrier = carrier;
	}

	public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
		jceOutputStream.write(errCode, 0);
		jceOutputStream.write(carrier, 1);
	}

	public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
		errCode = jceInputStream.read(errCode, 0, true);
		// If tag 1 is absent, carrier keeps its prior value, which is 0 on a freshly constructed
		// response.
		carrier = jceInputStream.read(carrier, 1, false);
	}
}
