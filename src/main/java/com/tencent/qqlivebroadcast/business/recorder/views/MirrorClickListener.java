/*
 * Flips CameraHelper's auto-focus setting on each tap. The bottom bar's mirror toggle, a toast and
 * a click report are kept in step with the new value.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.encoder.camera.CameraHelper;
import com.tencent.qqlivebroadcast.main.reporter.LiveRecordMirrorDisplayClickReportObj;
import com.tencent.qqlivebroadcast.util.ToastUtils;

/**
 * 镜像显示点击处理，给出提示并上报点击事件
 */
class MirrorClickListener implements View.OnClickListener
{
	final RecordLayout layout;

	MirrorClickListener(RecordLayout recordLayout)
	{
		layout = recordLayout;
	}

	@Override
	public void onClick(View v)
	{
		// CameraHelper's current flag decides the direction, not the checkbox. A true flag turns
		// everything off and reports false.
		if (CameraHelper.getInstance().isAutoFocusEnabled())
		{
			CameraHelper.getInstance().setAutoFocusEnabled(false);
			layout.bottomLayout.setMirrorChecked(false);
			ToastUtils.showShortResource(BroadcastApplication.getAppContext(), R.string.mirror_display_close_tips);
			LiveRecordMirrorDisplayClickReportObj report = new LiveRecordMirrorDisplayClickReportObj(false);
			report.report();
		}
		else
		{
			// Same steps as the branch above, with every value set to true and the open-tips
			// string.
			CameraHelper.getInstance().setAutoFocusEnabled(true);
			layout.bottomLayout.setMirrorChecked(true);
			ToastUtils.showShortResource(BroadcastApplication.getAppContext(), R.string.mirror_display_open_tips);
			LiveRecordMirrorDisplayClickReportObj report = new LiveRecordMirrorDisplayClickReportObj(true);
			report.report();
		}
	}

}
