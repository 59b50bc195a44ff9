/*
 * Ends a broadcast in two taps. The first tap changes the stop icon, sends event 13 to the record
 * listener, schedules recordLayout.stopTask after 2000 ms and sets hasStopped. A tap while
 * hasStopped is true stops recording at once and turns off the flash. Both taps report
 * event_user_end_live with the ordinal of the matching UserEndType.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.recorder.reporter.UserEndType;
import com.tencent.qqlivebroadcast.business.recorder.reporter.bean.UserEndLiveReportObj;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportHub;

final class UserEndClickListener implements View.OnClickListener {
    final RecordLayout recordLayout;

    UserEndClickListener(RecordLayout recordLayout) {
      this.recordLayout = recordLayout;
    }

    @Override
    public final void onClick(View v) {
      // hasStopped is set by the first tap below, so any later tap takes this branch.
      if (recordLayout.hasStopped) {
        recordLayout.stopBroadcastIcon.setImageResource(R.drawable.live_button_shutdown_prepare);
        UserEndType userEndType = UserEndType.DOUBLE_CLICK;
        ReportHub
            .reportEventJson("event_user_end_live", (new UserEndLiveReportObj(userEndType.ordinal()))
                .toJson());
        recordLayout.stopRecord();
        if (recordLayout.cameraView.isFlashOn()) {
          recordLayout.cameraView.turnOffFlash();
        }
      }
      else {
        recordLayout.stopBroadcastIcon.setImageResource(R.drawable.live_button_shutdown);
        UserEndType userEndType = UserEndType.FIRST_CLICK;
        ReportHub
            .reportEventJson("event_user_end_live", (new UserEndLiveReportObj(userEndType.ordinal()))
                .toJson());
        // recordListener must be non-null here, as it is called without a check.
        recordLayout.recordListener.onEvent(13, 0, 0, null);
        recordLayout.handler.postDelayed(recordLayout.stopTask, 2000);
        recordLayout.hasStopped = true;
      }
    }
  }
