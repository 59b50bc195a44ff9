/*
 * Timer tick for RecordLayout. While the camera captures, it advances elapsedTime by one and posts
 * a DurationUpdateTask so the shown duration is refreshed through the handler.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import com.tencent.qqlivebroadcast.component.encoder.camera.BackupManager;
import com.tencent.qqlivebroadcast.component.log.Logger;

import java.util.TimerTask;

final class RecordTimerTask extends TimerTask {
    final RecordLayout recordLayout;

    RecordTimerTask(RecordLayout recordLayout) {
      this.recordLayout = recordLayout;
    }

    @Override
    public final void run() {
      // When the camera is not capturing, the tick is skipped entirely, so elapsedTime pauses
      // instead of counting idle time.
      if (recordLayout.cameraView.isCapturing()) {
        // 更新录制时间
        ++recordLayout.elapsedTime;
        recordLayout.handler.post(new DurationUpdateTask(this));

        // 缓存空间告警
        if (recordLayout.elapsedTime % 10 == 0) {
          long freeSpace = BackupManager.getInstance().getFreeSpaceMb();
          if (freeSpace < 100L) {
            Logger.log("RecordLayout", "space exhausted, change to only live or exit record", 4);
            recordLayout.setLiveMode(1);
          }
        }
      }
    }
  }
