package com.tencent.qqlivebroadcast.business.concert.before;

import com.tencent.qqlivebroadcast.business.concert.ConcertLifecycle;

/**
 * @Description: 演唱会开播前回调接口
 */
public interface ConcertBeforeCallback extends ConcertLifecycle
{
	/**
	 * 是否存在精彩回顾页面
	 * @return 有精彩回顾为true
	 */
	public boolean isReviewOpen();
}
