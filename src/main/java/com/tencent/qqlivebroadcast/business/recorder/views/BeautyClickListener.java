/*
 * Handles a tap on the skin-smoothing button. A device that fails LiveHelper's capability check
 * only gets a toast. Otherwise the slider is shown and given a fresh level listener on every tap.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

class BeautyClickListener implements View.OnClickListener
{
	/**
	 * Used only to reach the layout. SmoothViewInitRunnable registers this listener only after it
	 * has found smoothView, so smoothView is non-null here.
	 */
	final SmoothViewInitRunnable initializer;

	BeautyClickListener(SmoothViewInitRunnable runnable)
	{
		this.initializer = runnable;
	}

	@Override
	public void onClick(View v)
	{
		Logger.logInfo("RecordLayout", "show ChangeSkinSmooth");

		/** 判断手机配置是否可以使用美颜 */
		if (!LiveHelper.getInstance().canUseSkinSmooth())
		{
			/** 不可以使用，弹出提示 */
			NetworkUtils.showToast("您的手机配置过低，无法打开美颜功能！");
			return;
		}

		/** 美颜滑块显示 */
		this.initializer.layout.smoothView.show();
		/** 设置美颜控制回调 */
		this.initializer.layout.smoothView.setLevelListener(new SmoothLevelListener(this));
	}
}
