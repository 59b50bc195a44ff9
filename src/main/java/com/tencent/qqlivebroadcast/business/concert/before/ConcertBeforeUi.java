package com.tencent.qqlivebroadcast.business.concert.before;

import android.content.Context;

import com.tencent.qqlivebroadcast.liveview.ONAViewTools;

import java.util.ArrayList;

/**
 * @Description: 演唱会开播前列表UI接口
 */
public interface ConcertBeforeUi
{
	/**
	 * 显示toast
	 * @param toast Toast文案
	 */
	public void showToast(String toast);
	
	/**
	 * 显示分享UI
	 * @param title 标题
	 * @param desc 描述
	 * @param imgUrl 图片链接
	 */
	public void showShare(String title, String desc, String imgUrl);
	
	/**
	 * 显示元素
	 * @param items 增加元素
	 */
	public void showItems(ArrayList<ONAViewTools.ItemHolder> items);
	
	/**
	 * 显示空页面
	 */
	public void showEmpty();
	
	/**
	 * 设置刷新状态
	 * @param refreshing 正在刷新为true
	 */
	public void setRefreshing(boolean refreshing);
	
	/**
	 * @hide
	 * 获取当前视图context
	 * @return ui context
	 */
	public Context getContext();
}
