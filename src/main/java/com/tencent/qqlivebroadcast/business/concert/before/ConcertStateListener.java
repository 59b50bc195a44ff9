package com.tencent.qqlivebroadcast.business.concert.before;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTDelta;

/**
 * @Description: [状态与增量数据监听接口]
 */
public interface ConcertStateListener
{
	/**
	 * 状态回调
	 * @param state
	 */
	public void onState(int state);
	
	/**
	 * 增量请求回调
	 * @param delta 增量
	 * @param code 返还码
	 */
	public void onDeltaUpdate(final RTDelta delta, int code);
}
