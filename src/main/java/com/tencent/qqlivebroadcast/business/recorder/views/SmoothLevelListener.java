/*
 * Passes slider progress to the recorder as a skin-smoothing level, capping it at 9 (12 becomes 9,
 * while negative values pass through unchanged). Skin changing is reported as not allowed.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import com.tencent.qqlivebroadcast.business.notice.view.SkinChangeListener;
import com.tencent.qqlivebroadcast.log.Logger;

class SmoothLevelListener implements SkinChangeListener
{

	final BeautyClickListener beautyClick;

	SmoothLevelListener(BeautyClickListener beautyClick)
	{
		this.beautyClick = beautyClick;
	}

	@Override
	public void onSkinProgress(int progress)
	{
		Logger.logInfo("RecordLayout", "OnSmoothLevelChangeListener, level=" + progress);
		/** level 最大为 9 */
		progress = (progress > 9) ? 9 : progress;
		/** 进行美颜控制 */
		beautyClick.initializer.layout.camRecorderView.setSkinSmoothLevel((long) progress);
	}

	@Override
	public boolean canChangeSkin()
	{
		// Returns false in every state.
		return false;
		
	}
}
