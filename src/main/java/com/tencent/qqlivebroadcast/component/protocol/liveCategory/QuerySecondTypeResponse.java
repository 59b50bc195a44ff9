/*
 * Encodes and decodes a reply holding a list of SecondTypeInfo entries under tag 0 and a
 * ResultCode under tag 1. The static templates are built once when the class loads, and readFrom
 * uses them to know what type to build for each tag.
 */
package com.tencent.qqlivebroadcast.component.protocol.liveCategory;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.bean.ResultCode;

import java.util.ArrayList;

public final class QuerySecondTypeResponse extends JceStruct {
	static ResultCode cache_retcode;
	static ArrayList<SecondTypeInfo> cache_secondTypeList;
	public ResultCode retcode = null;
	public ArrayList<SecondTypeInfo> secondTypeList = null;

	public QuerySecondTypeResponse() {
	}

	public QuerySecondTypeResponse(ArrayList<SecondTypeInfo> secondTypeList, ResultCode retcode) {
		this.secondTypeList = secondTypeList;
		this.retcode = retcode;
	}

	public final void writeTo(JceOutputStream jceoutputstream) {
		// The list is read as optional (false flag), so a null list is simply not written, while
		// retcode has no such guard.
		if(null != this.secondTypeList)
			jceoutputstream.write(this.secondTypeList, 0);
		jceoutputstream.write(this.retcode, 1);
	}

	static {
		cache_secondTypeList = new ArrayList();
		// The single dummy element tells the decoder which element type to build for each list
		// item.
		cache_secondTypeList.add(new SecondTypeInfo());
		cache_retcode = new ResultCode();
	}

	public final void readFrom(JceInputStream jceinputstream) {
		this.secondTypeList = (ArrayList)jceinputstream.read(cache_secondTypeList, 0, false);
		this.retcode = (ResultCode)jceinputstream.read(cache_retcode, 1, true);
	}
}
