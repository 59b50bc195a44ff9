package com.tencent.qqlivebroadcast.business.concert.before;

import com.tencent.qqlivebroadcast.business.concert.ConcertLifecycle;

/**
 * @Description: 演唱会循环时间更新通知接口
 */
public interface ConcertTimeListener extends ConcertLifecycle
{
	/**
	 * 定时循环调用接口
	 * @param id 业务ID
	 */
	public void onTimeUpdate(long id);
}
