/*
 * Opens the share dialog for the current live on tap, filling a ShareReqInfo from the layout's
 * liveInfoModel and pidInfo. After the dialog shows, it is kept immersive and not fullscreen.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

import com.tencent.common.util.DialogUtils;
import com.tencent.qqlivebroadcast.business.share.api.ShareFacade;
import com.tencent.qqlivebroadcast.business.share.bean.ShareReqInfo;
import com.tencent.qqlivebroadcast.log.Logger;

class ShareClickListener implements View.OnClickListener
{
	final RecordLayout layout;

	ShareClickListener(RecordLayout recordLayout)
	{
		this.layout = recordLayout;
	}

	@Override
	public void onClick(View v)
	{
		Logger.logInfo("RecordLayout", "showSharePanel");
		ShareReqInfo shareInfo = new ShareReqInfo();
		shareInfo.pid = this.layout.liveInfoModel.pid;
		shareInfo.shareScene = ShareFacade.ShareScene.START_RECORD_LIVE;
		shareInfo.title = this.layout.pidInfo.title;
		shareInfo.sid = this.layout.liveInfoModel.sid;
		shareInfo.coverImgPath = this.layout.pidInfo.coverPic;

		Logger.logWarn("RecordLayout", "showSharePanel, shareInfo=" + shareInfo);
		// The dialog is created once and cached on the layout, so it keeps the share info from the
		// first click. Later clicks build new info that is only logged.
		if (this.layout.shareDialog == null)
		{
			ShareResultListener listener = new ShareResultListener(this);
			layout.shareDialog = new ShareDialog(layout.activity, shareInfo, listener);
		}
		this.layout.shareDialog.show();
		// Both calls act on the dialog after show(), when it is already on screen.
		DialogUtils.keepImmersive(layout.shareDialog);
		DialogUtils.setFullScreen(this.layout.shareDialog, false);
	}
}
