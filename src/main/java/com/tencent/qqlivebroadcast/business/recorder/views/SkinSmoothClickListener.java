/*
 * Toggles skin smoothing on tap, using RecordLayout.pendingStart as the on/off flag. Each toggle
 * updates the icons on both the preview and recording bottom bars so they agree, shows a toast and
 * logs to NativeDataReporter. It then pushes the new state to cameraView and reports it as 1 or 0.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.recorder.reporter.bean.SkinSmoothReportObj;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeDataReporter;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportHub;
import com.tencent.qqlivebroadcast.util.DeviceUtils;

final class SkinSmoothClickListener implements View.OnClickListener {
    final RecordLayout recordLayout;

    SkinSmoothClickListener(RecordLayout recordLayout) {
      this.recordLayout = recordLayout;
    }

    @Override
    public final void onClick(View v) {
      int flag = 0;
      // pendingStart true means smoothing is currently on, so this branch turns it off.
      if (recordLayout.pendingStart) {
        recordLayout.pendingStart = false;
        recordLayout.previewBottomLayout.setSkinSmoothIcon(R.drawable.icon_big_face);
        recordLayout.recordingBottomLayout.setSkinSmoothIcon(R.drawable.icon_big_face);
        DeviceUtils.showToast("美颜已关闭");
        NativeDataReporter.reportCameraEvent("SkinSmooth is Closed");
      }
      else {
        recordLayout.pendingStart = true;
        recordLayout.previewBottomLayout.setSkinSmoothIcon(R.drawable.icon_big_face_on);
        recordLayout.recordingBottomLayout.setSkinSmoothIcon(R.drawable.icon_big_face_on);
        DeviceUtils.showToast("美颜已打开");
        NativeDataReporter.reportCameraEvent("SkinSmooth is Opened");
      }

      // Applied after the branch, so cameraView always gets the new value, not the old one.
      recordLayout.cameraView.setSkinSmooth(recordLayout.pendingStart);
      // flag stays 0 unless smoothing ended up on; for example, a tap from off reports 1.
      if (recordLayout.pendingStart) {
        flag = 1;
      }
      ReportHub
          .reportEventJson("event_onclick_skin_smooth_switch", (new SkinSmoothReportObj(flag))
              .toJson());
    }
  }
