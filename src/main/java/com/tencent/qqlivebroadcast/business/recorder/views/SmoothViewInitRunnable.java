/*
 * Finds the smoothing slider among the layout's siblings in its parent and, only if found, wires
 * the bottom bar's smoothing button to a BeautyClickListener. The layout must already be attached
 * to a ViewGroup parent when this runs.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.R;

/**
 * 加载美颜滑块
 *
 */
class SmoothViewInitRunnable implements Runnable
{
	final RecordLayout layout;

	SmoothViewInitRunnable(RecordLayout recordLayout)
	{
		this.layout = recordLayout;
	}

	@Override
	public void run()
	{
		ViewGroup parent = (ViewGroup) layout.getParent();
		this.layout.smoothView = parent.findViewById(R.id.change_smooth);

		/** 美颜开启按钮 */
		BeautyClickListener beautyClick = new BeautyClickListener(this);
		if (null != this.layout.smoothView)
		{
			this.layout.bottomLayout.setSkinSmoothClickListener(beautyClick);
		}
	}
}
