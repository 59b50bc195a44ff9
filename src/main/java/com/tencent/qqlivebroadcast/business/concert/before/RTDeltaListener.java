package com.tencent.qqlivebroadcast.business.concert.before;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTDelta;

/**
 * @Description: 增量请求回调接口
 */
public interface RTDeltaListener
{
	/**
	 * 增量请求回调
	 * @param id 业务ID
	 * @param code 返还码
	 * @param delta 增量数据
	 */
	public void onDelta(long id, int code, RTDelta delta);
}
