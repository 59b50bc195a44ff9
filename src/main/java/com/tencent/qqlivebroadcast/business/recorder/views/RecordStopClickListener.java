/*
 * Cancels the pending recording on tap, but only while RecordLayout.recording is true; taps at any
 * other time do nothing.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

final class RecordStopClickListener implements View.OnClickListener {
    final RecordLayout recordLayout;

    RecordStopClickListener(RecordLayout recordLayout) {
      this.recordLayout = recordLayout;
    }

    @Override
    public final void onClick(View v) {
      if (recordLayout.recording) {
        recordLayout.cancelPreRecord();
      }
    }
  }
