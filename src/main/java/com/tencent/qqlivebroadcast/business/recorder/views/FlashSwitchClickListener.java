/*
 * Toggles the rear-camera flash on tap and reports the new flash state. The live event name is
 * used while previewing and the main-screen name otherwise.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

import com.tencent.qqlivebroadcast.component.reporter.api.ReportHub;
import com.tencent.qqlivebroadcast.component.reporter.bean.SwitchReporterObj;

final class FlashSwitchClickListener implements View.OnClickListener {
    final RecordLayout recordLayout;

    FlashSwitchClickListener(RecordLayout recordLayout) {
      this.recordLayout = recordLayout;
    }

    @Override
    public final void onClick(View v) {
      // Taps are ignored while the front camera is active; nothing is toggled or reported.
      if (!recordLayout.cameraView.isFrontCamera()) {
        recordLayout.cameraView.toggleFlash();
        boolean flashOn;
        if (recordLayout.isPreviewing()) {
          // isFlashOn is read after toggleFlash, so the report holds the state just set.
          flashOn = recordLayout.cameraView.isFlashOn();
          ReportHub
              .reportEventJson("event_switch_live_onclick_flash", (new SwitchReporterObj(flashOn))
                  .toJson());
        }
        else {
          flashOn = recordLayout.cameraView.isFlashOn();
          ReportHub
              .reportEventJson("event_onclick_main_flash_switch", (new SwitchReporterObj(flashOn))
                  .toJson());
        }
      }
    }
  }
