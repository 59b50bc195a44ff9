package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.recorder.reporter.RecorderReportWrapper;
import com.tencent.qqlivebroadcast.business.recorder.reporter.RecorderReportWrapper$UserEndType;

/**
 * Two-step shutdown. The first click arms it and swaps the icon. A click while shutdownPending is
 * set ends the live.
 */
class ShutdownClickListener implements View.OnClickListener
{
	final RecordLayout		layout;

	ShutdownClickListener(RecordLayout rl)
	{
		this.layout = rl;
	}

	@Override
	public void onClick(View v)
	{
		if (this.layout.shutdownPending)
		{
			this.layout.shutdownButton.setImageResource(R.drawable.live_button_shutdown_prepare2);
			// Event 13 goes to both the live handler and the control panel before onShutdown runs.
			this.layout.liveEventHandler.onEvent(13, 0, 0, null);
			this.layout.controlPanel.onEvent(13, 0, 0, null);
			RecorderReportWrapper.reportUserEnd(RecorderReportWrapper$UserEndType.DOUBLE_CLICK);

			this.layout.onShutdown();

			// The flash is turned off as part of shutdown if it was on.
			if (this.layout.recorder.isFlashOn())
			{
				this.layout.recorder.turnOffFlash();
			}

		}
		else
		{
			this.layout.shutdownButton.setImageResource(R.drawable.live_button_shutdown2);
			RecorderReportWrapper.reportUserEnd(RecorderReportWrapper$UserEndType.FIRST_CLICK);

			// 2 秒内再次点击才结束直播
			layout.handler.postDelayed(layout.resetShutdownTask, 2000);
			// The flag is set after the reset task is scheduled. resetShutdownTask runs 2000 ms
			// later on layout.handler.
			this.layout.shutdownPending = true;
		}
	}
}
