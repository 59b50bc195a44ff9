/*
 * Static helpers that show two notice dialogs. One is a preset share dialog that closes only
 * through its listener, and the other is a bottom share sheet for an ordered live identified by
 * pid.
 */
package com.tencent.qqlivebroadcast.business.notice.dialog;

import android.content.Context;
import android.view.Gravity;

import com.tencent.qqlivebroadcast.business.share.api.ShareFacade.ShareScene;
import com.tencent.qqlivebroadcast.business.share.bean.ShareReqInfo;
import com.tencent.qqlivebroadcast.component.webPage.share.ShareDialogBuilder;
import com.tencent.qqlivebroadcast.view.dialog.DialogCloseListener;
import com.tencent.qqlivebroadcast.view.dialog.PresetShareDialog;

public class NoticeDialogs
{
	public static void showDialog(Context context, String pid, DialogCloseListener listener)
	{
		PresetShareDialog dialog = new PresetShareDialog(context, pid, listener);
		dialog.setCancelable(true);
		// Back presses go to the listener through DialogKeyListener, and touches outside the
		// dialog do not close it.
		dialog.setOnKeyListener(new DialogKeyListener(listener));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	public static void showShareDialog(Context context, String pid)
	{		
		ShareDialogBuilder builder = new ShareDialogBuilder(context);
		ShareReqInfo reqInfo = new ShareReqInfo();
		reqInfo.pid = pid;
		// The share request is tagged with the ORDER_LIVE scene and carries only the pid.
		reqInfo.shareScene = ShareScene.ORDER_LIVE;
		builder.setShareReqInfo(reqInfo);
		builder.setCancelText("取消");
		builder.setGravity(Gravity.BOTTOM);
		// Unlike the preset dialog, this sheet closes when the user touches outside it.
		builder.setCanceledOnTouchOutside(true);
		builder.build().show();
	}
}
