/*
 * Returns an error code at tag 0, which is required on decode, and a string-to-long map at tag 1,
 * which is optional on decode and which writeTo omits when it is null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class DMGetPubTotalResponse extends JceStruct {
	public int errCode = 0;
	public Map<String, Long> pubTotalMap = null;

	public DMGetPubTotalResponse() {
	}

	public DMGetPubTotalResponse(int errCode, Map<String, Long> pubTotalMap) {
		this.errCode = errCode;
		this.pubTotalMap = pubTotalMap;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.errCode, 0);
		if (this.pubTotalMap != null) {
			_os.write(this.pubTotalMap, 1);
		}
	}

	/**
	 * Template map whose single entry, an empty key paired with 0L, gives the decoder the key and
	 * value types for tag 1.
	 */
	static Map<String, Long> cache_pubTotalMap;
	static {
		cache_pubTotalMap = new HashMap<String, Long>();
		cache_pubTotalMap.put("", Long.valueOf(0L));
	}

	public void readFrom(JceInputStream _is) {
		this.errCode = _is.read(this.errCode, 0, true);
		this.pubTotalMap = (Map<String, Long>) _is.read(cache_pubTotalMap, 1, false);
	}
}
