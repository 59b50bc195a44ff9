/*
 * JCE response with a required ResultCode at tag 0 and an optional map from integer keys to
 * CategoryInfoList at tag 1. Static templates let the decoder build both values. The map is
 * skipped on write when null and read as optional, so a response carrying only the result code
 * round-trips cleanly.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.bean.ResultCode;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.CategoryInfoList;

import java.util.HashMap;
import java.util.Map;

public final class QueryCategoryResponse extends JceStruct {
	static ResultCode cache_retcode = new ResultCode();
	public ResultCode retcode = null;

	static Map<Integer, CategoryInfoList> cache_categoryMap;
	public Map<Integer, CategoryInfoList> categoryMap = null;

	public QueryCategoryResponse() {
	}
	public QueryCategoryResponse(ResultCode retcode,
			Map<Integer, CategoryInfoList> categoryMap) {
		this.retcode = retcode;
		this.categoryMap = categoryMap;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.retcode, 0);
		// Leaving out a null map keeps tag 1 absent, which readFrom accepts because it reads the
		// tag as optional.
		if (this.categoryMap != null) {
			_os.write(this.categoryMap, 1);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.retcode = ((ResultCode) _is.read(cache_retcode, 0, true));
		// Optional read: a stream that omits tag 1 does not fail the decode.
		this.categoryMap = ((Map<Integer, CategoryInfoList>) _is.read(
				cache_categoryMap, 1, false));
	}

	static {
		// One sample entry, key 0 mapped to an empty CategoryInfoList, gives the reader the key
		// and value types. Decoded results do not go into this shared map.
		cache_categoryMap = new HashMap<Integer, CategoryInfoList>();
		cache_categoryMap.put(new Integer(0), new CategoryInfoList());
	}
}
