package com.tencent.qqlivebroadcast.business.concert.before;

import com.tencent.qqlivebroadcast.business.concert.ConcertLifecycle;

/**
 * @Description: 演唱会开播前数据监听接口
 */
public interface ConcertBeforeListener extends ConcertLifecycle
{	
	/**
	 * 显示精彩回顾
	 */
	public void showReview();
	
	/**
	 * 隐藏精彩回顾
	 */
	public void hideReview();
}
