/*
 * Switches between cameras when the switch button is tapped and reports which camera ended up
 * active. The report uses a different event name depending on whether RecordLayout is previewing.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

import com.tencent.qqlivebroadcast.business.recorder.reporter.bean.CameraOriReportObj;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportHub;

final class CameraSwitchClickListener implements View.OnClickListener {
    final RecordLayout recordLayout;

    CameraSwitchClickListener(RecordLayout recordLayout) {
      this.recordLayout = recordLayout;
    }

    @Override
    public final void onClick(View view) {
      // Flash is turned off first, so the switch always starts with the flash off.
      if (recordLayout.cameraView.isFlashOn()) {
        recordLayout.cameraView.turnOffFlash();
      }

      recordLayout.cameraView.switchCamera();

      // isFrontCamera is read after switchCamera, so the report carries the new camera: 1 for
      // front, 0 otherwise.
      if (recordLayout.isPreviewing()) {
        boolean isFront = recordLayout.cameraView.isFrontCamera();
        ReportHub
                .reportEventJson("event_live_onclick_camera_switch", (new CameraOriReportObj(isFront ? 1 : 0))
                        .toJson());
      }
      else {
        boolean isFront = recordLayout.cameraView.isFrontCamera();
        ReportHub
                .reportEventJson("event_onclick_main_camera_switch", (new CameraOriReportObj(isFront ? 1 : 0))
                        .toJson());
      }
    }
  }
