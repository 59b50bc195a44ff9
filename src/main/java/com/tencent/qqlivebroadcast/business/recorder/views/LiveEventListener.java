/*
 * Receives encoder events for RecordLayout and turns each result code into UI and state changes:
 * toasts, the audio-only overlay, video bitrate, live mode, device status in LiveHelper and record
 * listener events. Every event is logged first. Dispatch depends only on code: id and arg2 are
 * only logged, and arg1 is parsed by some cases. The upload-failure and backup-failure notices are
 * posted through recordLayout.handler as separate Runnables, while the other cases touch views
 * directly in this callback.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.recorder.c.LiveHelper;
import com.tencent.qqlivebroadcast.component.encoder.base.EncoderEventListener;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeDataReporter;
import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.util.DeviceUtils;

final class LiveEventListener implements EncoderEventListener {
    final RecordLayout recordLayout;

    LiveEventListener(RecordLayout recordLayout) {
      this.recordLayout = recordLayout;
    }

    @Override
    public final void onEvent(int id, int code, String arg1, String arg2, Object obj) {
      Logger.log("RecordLayout",
          "onEvent, id " + id + ", code " + code + ", arg1 " + arg1 + ", arg2 " + arg2, 2);

      // Codes not listed fall to default and leave only the log line.
      switch (code) {
        case -202:
          // live only: the live is stopped
          if (recordLayout.liveMode == 1) {
            NativeDataReporter.reportCameraEvent("[LiveEvent] Live Error, Stop Live, Event CaptureLiveEventUploadFail");
            recordLayout.handler.post(new UploadFailedTask(this));
            // recordListener may be null here, so event 23 is sent only when one is set.
            if (recordLayout.recordListener != null) {
              recordLayout.recordListener.onEvent(23, 0, 0, null);
            }
          }
          // live with local recording: falls back to recording only
          else if (recordLayout.liveMode == 3) {
            NativeDataReporter.reportCameraEvent("[LiveEvent] Live Error, Switch to Record, Event CaptureLiveEventUploadFail");
            recordLayout.onlyAudioLiveLayout.setVisibility(View.GONE);
            recordLayout.handler.post(new NetworkBrokenTask(this));
            recordLayout.setLiveMode(2);
          }
          // Runs for every liveMode, so modes other than 1 and 3 still get their recording buttons
          // refreshed.
          recordLayout.updateBottomRecordingButtons();
          break;
        case 104:
          NativeDataReporter.reportCameraEvent("[LiveEvent] Live Error, Change to Audio Live, Event CaptureLiveEventChangeToAudioLive");
          DeviceUtils.showToast(recordLayout.getContext().getString(R.string.change_to_audio_live_by_network_bad));
          if (recordLayout.cameraView.getOrientation() == 0) {
            recordLayout.onlyAudioLiveLayout.setBackgroundResource(R.drawable.audio_720p);
          } else {
            recordLayout.onlyAudioLiveLayout.setBackgroundResource(R.drawable.audio_720p_vertical);
          }
          recordLayout.onlyAudioLiveLayout.setVisibility(View.VISIBLE);
          // Audio-only mode sets the video bitrate for liveInfo to 50 * 1000 = 50000.
          recordLayout.cameraView.setAudioOnly(true);
          recordLayout.cameraView.setVideoBitrate(recordLayout.liveInfo, 50 * 1000);
          recordLayout.updateBottomRecordingButtons();
          break;
        case 105:
          NativeDataReporter.reportCameraEvent("[LiveEvent] Live Error, Back to Video Live, Event CaptureLiveEventChangeToNormalVideoLive");
          DeviceUtils.showToast(recordLayout.getContext().getString(R.string.change_to_video_live_by_network_ok));
          recordLayout.onlyAudioLiveLayout.setVisibility(View.GONE);
          recordLayout.cameraView.setAudioOnly(false);
          // arg1 must hold a decimal integer, since Integer.valueOf throws NumberFormatException
          // otherwise. The same holds for the bitrate case below and for Long.valueOf in case 108.
          int videoBit = Integer.valueOf(arg1);
          recordLayout.cameraView.setVideoBitrate(recordLayout.liveInfo, videoBit);
          break;
        case -201:
        case -200:
          // A slow upload only warns and refreshes the buttons; mode and bitrate stay unchanged.
          DeviceUtils.showToast(recordLayout.getContext().getString(R.string.live_upload_slow_by_network_bad));
          recordLayout.updateBottomRecordingButtons();
          break;
        case 200000:
          NativeDataReporter.reportCameraEvent("[LiveEvent] Live Error, Event ON_BITRATE_NEED_CHANGED, change to " + arg1);
          // Unlike 105, this leaves the audio-only setting and overlay as they are and only
          // applies the new bitrate from arg1.
          int newVideoBit = Integer.valueOf(arg1);
          recordLayout.cameraView.setVideoBitrate(recordLayout.liveInfo, newVideoBit);
          recordLayout.updateBottomRecordingButtons();
          break;
        case -105:
        case -104:
        case -2000:
          // All three backup codes post the failure notice and then move to liveMode 1, the
          // live-only mode named in the -202 branch.
          NativeDataReporter.reportCameraEvent("[LiveEvent] Live Error, Event Backup Encode Failed");
          recordLayout.handler.post(new BackupFailureNotifier(this));
          recordLayout.setLiveMode(1);
          break;
        case -1003:
          // The three device-failure codes follow the same steps. They notify the listener only
          // while previewing and when one is set, mark the device unusable in LiveHelper with a
          // matching message, then refresh the preview buttons so they read the new status.
          if (recordLayout.isPreviewing() && recordLayout.recordListener != null) {
            recordLayout.recordListener.onEvent(26, 0, 0, null);
          }
          LiveHelper.getInstance().setDeviceStatus(false,
              recordLayout.getContext().getString(R.string.cannot_start_live_by_camera_and_microphone));
          recordLayout.updateBottomPreviewButtons();
          break;
        case -1002:
          if (recordLayout.isPreviewing() && recordLayout.recordListener != null) {
            recordLayout.recordListener.onEvent(25, 0, 0, null);
          }
          LiveHelper.getInstance().setDeviceStatus(false,
              recordLayout.getContext().getString(R.string.cannot_start_live_by_microphone));
          recordLayout.updateBottomPreviewButtons();
          break;
        case -1001:
          if (recordLayout.isPreviewing() && recordLayout.recordListener != null) {
            recordLayout.recordListener.onEvent(24, 0, 0, null);
          }
          LiveHelper.getInstance().setDeviceStatus(false,
              recordLayout.getContext().getString(R.string.cannot_start_live_by_camera));
          recordLayout.updateBottomPreviewButtons();
          break;
        case 1000:
          // Device OK clears the failure with an empty message before the preview buttons are
          // refreshed.
          LiveHelper.getInstance().setDeviceStatus(true, "");
          recordLayout.updateBottomPreviewButtons();
          break;
        case 108:
          if (recordLayout.recordListener != null) {
            // arg1 is passed on as the long argument of event 32.
            recordLayout.recordListener.onEvent(32, Long.valueOf(arg1), 0, null);
          }
          break;
        default:
          break;
      }
    }
  }
