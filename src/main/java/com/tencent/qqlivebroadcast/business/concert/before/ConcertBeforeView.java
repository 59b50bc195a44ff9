package com.tencent.qqlivebroadcast.business.concert.before;

import android.content.Context;

/**
 * @Description: 演唱会开播前UI接口
 */
public interface ConcertBeforeView
{
	/**
	 * 设置页面状态
	 * @param state
	 */
	public void setPageState(int state);
	
	/**
	 * 设置UI提供参数
	 * @see ConcertBeforeCallback
	 * @param callback
	 */
	public void setCallback(final ConcertBeforeCallback callback);
	
	/**
	 * 设置加载进度
	 * @param showing
	 */
	public void setLoading(boolean showing);
	
	/**
	 * 设置是否可见
	 * @param visible 可见为true
	 */
	public void setVisible(boolean visible);
	
	/**
	 * 获取当前视图context
	 * @hide
	 * @return ui context
	 */
	public Context getContext();
}
