/*
 * Ends the pre-recording stage on tap. When layout.preRecording is set it cancels pre-recording
 * and then sends a page-close report; otherwise the tap does nothing.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

import com.tencent.qqlivebroadcast.component.reporter.reportbean.LiveRecordPageCloseReportObj;

class RecordCloseClickListener implements View.OnClickListener
{
	final RecordLayout layout;

	RecordCloseClickListener(RecordLayout recordLayout)
	{
		this.layout = recordLayout;
	}

	@Override
	public void onClick(View v)
	{
		if (this.layout.preRecording)
		{
			this.layout.cancelPreRecord();
			final LiveRecordPageCloseReportObj report = new LiveRecordPageCloseReportObj();
			report.report();
		}
	}
}
