/*
 * Shows the share-failed toast on the layout's activity, reached through the result listener.
 * ShareResultListener posts it 300 ms after a share error.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.util.ToastUtils;

class ShareFailureRunnable implements Runnable
{
	final ShareResultListener listener;

	ShareFailureRunnable(ShareResultListener srl)
	{
		this.listener = srl;
	}

	@Override
	public void run()
	{
		ToastUtils.showLongResource(this.listener.clickListener.layout.activity, R.string.tips_share_failed);
	}

}
