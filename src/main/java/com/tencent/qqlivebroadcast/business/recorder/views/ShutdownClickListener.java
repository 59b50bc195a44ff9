package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.encoder.camera.CameraHelper;
import com.tencent.qqlivebroadcast.business.recorder.reporter.RecorderReportWrapper;
import com.tencent.qqlivebroadcast.business.recorder.reporter.UserEndType;

/**
 * Two-step shutdown. The first click arms it and swaps the icon. A click while shutdownPending is
 * set ends the live.
 */
class ShutdownClickListener implements View.OnClickListener
{
	final RecordLayout		layout;

	ShutdownClickListener(RecordLayout recordLayout)
	{
		this.layout = recordLayout;
	}

	@Override
	public void onClick(View v)
	{
		if (this.layout.shutdownPending)
		{
			this.layout.stopBroadcastIcon.setImageResource(R.drawable.live_button_shutdown_prepare2);
			// Event 13 goes to the layout's event callback before the live stops.
			this.layout.eventCallback.onEvent(13, 0, 0, null);
			RecorderReportWrapper.reportUserEndLive(UserEndType.DOUBLE_CLICK);

			this.layout.stopRecordAndNotify();
			this.layout.shutdownPending = false;

			// The flash is turned off as part of shutdown if it was on.
			if (CameraHelper.getInstance().isFlashOn())
			{
				CameraHelper.getInstance().turnOffFlash();
			}

		}
		else
		{
			this.layout.stopBroadcastIcon.setImageResource(R.drawable.live_button_shutdown2);
			RecorderReportWrapper.reportUserEndLive(UserEndType.FIRST_CLICK);

			// 2 秒内再次点击才结束直播
			layout.mainHandler.postDelayed(layout.shutdownPrepareRunnable, 2000);
			// The flag is set after the reset task is scheduled. shutdownPrepareRunnable runs
			// 2000 ms later on layout.mainHandler.
			this.layout.shutdownPending = true;
		}
	}
}
