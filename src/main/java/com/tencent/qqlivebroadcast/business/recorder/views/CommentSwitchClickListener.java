/*
 * Toggles comment display during recording: flips RecordLayout.ready, tells the record listener
 * the new state as event 16 or 17, swaps the comment icon on the recording bottom bar and reports
 * the result.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportHub;
import com.tencent.qqlivebroadcast.component.reporter.bean.SwitchReporterObj;

final class CommentSwitchClickListener implements View.OnClickListener {
    final RecordLayout recordLayout;

    CommentSwitchClickListener(RecordLayout recordLayout) {
      this.recordLayout = recordLayout;
    }

    @Override
    public final void onClick(View v) {
      if (recordLayout.ready) {
        recordLayout.ready = false;
        recordLayout.recordListener.onEvent(17, 0, 0, null);
        recordLayout.recordingBottomLayout.setCommentIcon(R.drawable.barrage_button_off);
      }
      else {
        recordLayout.ready = true;
        recordLayout.recordListener.onEvent(16, 0, 0, null);
        recordLayout.recordingBottomLayout.setCommentIcon(R.drawable.barrage_button_on);
      }

      // Read after the flip, so the report carries the new state, not the one the user tapped
      // from.
      boolean isOn = recordLayout.ready;
      ReportHub
          .reportEventJson("event_live_onclick_comment_show_switch", (new SwitchReporterObj
              (isOn)).toJson());
    }
  }
