/*
 * Pairs an int modify type with a string value under JCE tags 0 and 1. Both tags are required on
 * read, and both are written unconditionally, so modifyValue must not be null when writing.
 */
package com.tencent.qqlivebroadcast.component.protocol.bean;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ModifyNode extends JceStruct
{
	public int modifyType = 0;
	public String modifyValue = "";

	public ModifyNode()
	{
	}

	public ModifyNode(int modifyType, String modifyValue)
	{
		this.modifyType = modifyType;
		this.modifyValue = modifyValue;

	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(modifyType, 0);
		_os.write(modifyValue, 1);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		modifyType = _is.read(modifyType, 0, true);
		modifyValue = _is.readString(1, true);
	}
}
