/*
 * View contract that LivePresenter drives through state changes, showing or refreshing the share
 * dialog, and modify results. The view itself also serves as the share callback.
 */
package com.tencent.qqlivebroadcast.business.notice.presenter;

import android.support.annotation.Nullable;

import com.tencent.qqlivebroadcast.business.share.api.ShareCallback;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ShareItem;

public interface LiveInfoView extends ShareCallback{
	/**
	 * 预告开播或者预告编辑状态变更
	 * @param state 2：创建预告成功，1：删除预告成功
	 * @param pid  创建预告时传pid，删除预告时传null
	 * 
	 */
	void onStateChanged(int state, @Nullable Object pid);
	
	/**
	 * The presenter calls showShare after a create or modify made for a recording start, and
	 * updateShare after a plain modify.
	 */
	void showShare(ShareItem shareItem, String pid, ShareCallback shareCallback);
	
	void updateShare(ShareItem shareItem, String pid, ShareCallback shareCallback);
	
	void onModifyResult(int result);
	
}
