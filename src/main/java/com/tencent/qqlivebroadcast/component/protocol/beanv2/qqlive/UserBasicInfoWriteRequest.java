/*
 * Write request carrying a list of ModifyField entries at required tag 0 and an int flag at
 * optional tag 1.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

public final class UserBasicInfoWriteRequest extends com.qq.taf.jce.JceStruct {
	public java.util.ArrayList<ModifyField> vecModifyField;
	public int emModifyFlag;

	public UserBasicInfoWriteRequest() {
		vecModifyField = null;
		emModifyFlag = 0;
	}

	public UserBasicInfoWriteRequest(
			java.util.ArrayList<ModifyField> vecModifyField, int emModifyFlag) {
		this.vecModifyField = vecModifyField;
		this.emModifyFlag = emModifyFlag;
	}

	public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
		// vecModifyField starts null from the no-arg constructor and is written with no null
		// guard.
		jceOutputStream.write(vecModifyField, 0);
		jceOutputStream.write(emModifyFlag, 1);
	}

	static java.util.ArrayList<ModifyField> cache_vecModifyField = new java.util.ArrayList<ModifyField>();

	static {
		// The one placeholder ModifyField lets the list template tell the stream which element
		// type to decode at tag 0.
		cache_vecModifyField.add(new ModifyField());
	}
	static int cache_emModifyFlag = 0;

	public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
		vecModifyField = (java.util.ArrayList<ModifyField>) jceInputStream
				.read(cache_vecModifyField, 0, true);
		emModifyFlag = jceInputStream.read(emModifyFlag, 1, false);
	}

}
