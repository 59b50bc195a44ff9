/*
 * Response holder with one GenericResponse carried under optional JCE tag 1, the same tag the
 * matching request uses.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 查询人气排行榜响应
 */
public final class PopRankForPidResponse extends JceStruct {

	static GenericResponse cache_resp;

	/**
	 * 返回结果
	 */
	public GenericResponse resp = null;

	static {
		cache_resp = new GenericResponse();
	}

	public PopRankForPidResponse() {

	}

	public PopRankForPidResponse(GenericResponse resp) {
		this.resp = resp;
	}

	public void writeTo(JceOutputStream _os) {
		if (null != resp) {
			_os.write(resp, 1);
		}
	}

	public void readFrom(JceInputStream _is) {
		// If tag 1 is absent, resp becomes null rather than keeping its prior value.
		resp = (GenericResponse) _is.read(cache_resp, 1, false);
	}
}
