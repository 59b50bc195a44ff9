/*
 * Receives share results for the dialog opened by ShareClickListener and answers on the layout's
 * main handler. Success posts a success toast after 300 ms and dismisses the dialog at once. An
 * error posts a failure toast after 300 ms and leaves the dialog open. A cancel does nothing.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import com.tencent.qqlivebroadcast.business.share.sharer.Sharer;
import com.tencent.qqlivebroadcast.business.share.sharer.SharerCallback;
import com.tencent.qqlivebroadcast.log.Logger;

class ShareResultListener implements SharerCallback
{
	final ShareClickListener clickListener;

	ShareResultListener(ShareClickListener shareClickListener)
	{
		this.clickListener = shareClickListener;
	}

	@Override
	public void onSuccess(Sharer.SharePlatform platform)
	{
		Logger.logInfo("RecordLayout", platform.name() + " share success!");
		clickListener.layout.mainHandler.postDelayed(new ShareSuccessRunnable(this), 300);
		clickListener.layout.shareDialog.dismiss();
	}

	@Override
	public void onError(Sharer.SharePlatform platform, int errCode, String errMsg)
	{
		Logger.logError("RecordLayout", platform.name() + " share failed~!" + "errMsg:" + errMsg);
		clickListener.layout.mainHandler.postDelayed(new ShareFailureRunnable(this), 300);
	}

	@Override
	public void onCancel(Sharer.SharePlatform platform)
	{
	}
}
