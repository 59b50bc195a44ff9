/*
 * Encodes and decodes a reply that pairs a list of matching SecondTypeInfo entries (tag 0) with a
 * ResultCode (tag 1). Both tags are required on read. The static templates built when the class
 * loads give readFrom the types to decode into.
 */
package com.tencent.qqlivebroadcast.component.protocol.liveCategory;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.bean.ResultCode;

import java.util.ArrayList;

public final class SmartMatchSecondTypeResponse extends JceStruct {
	static ResultCode cache_retcode;
	static ArrayList<SecondTypeInfo> cache_smartMatchSecondTypeList;
	public ResultCode retcode = null;
	public ArrayList<SecondTypeInfo> smartMatchSecondTypeList = null;

	public SmartMatchSecondTypeResponse() {
	}

	public SmartMatchSecondTypeResponse(ArrayList<SecondTypeInfo> smartMatchSecondTypeList, ResultCode retcode) {
		this.smartMatchSecondTypeList = smartMatchSecondTypeList;
		this.retcode = retcode;
	}

	public final void writeTo(JceOutputStream jceoutputstream) {
		// Tag 0 is written with no null guard, in line with the required flag readFrom uses for
		// it.
		jceoutputstream.write(this.smartMatchSecondTypeList, 0);
		jceoutputstream.write(this.retcode, 1);
	}

	static {
		cache_smartMatchSecondTypeList = new ArrayList();
		// One prototype element is enough for the decoder to infer the item type of every list
		// entry.
		cache_smartMatchSecondTypeList.add(new SecondTypeInfo());
		cache_retcode = new ResultCode();
	}

	public final void readFrom(JceInputStream jceinputstream) {
		this.smartMatchSecondTypeList = (ArrayList)jceinputstream.read(cache_smartMatchSecondTypeList, 0, true);
		this.retcode = (ResultCode)jceinputstream.read(cache_retcode, 1, true);
	}
}
