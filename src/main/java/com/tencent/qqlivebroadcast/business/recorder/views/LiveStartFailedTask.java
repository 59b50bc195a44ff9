/*
 * Runnable that shows a fixed failure toast and then calls cancelPreRecord on RecordLayout to
 * abandon the pre-record state.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import com.tencent.qqlivebroadcast.util.DeviceUtils;

final class LiveStartFailedTask implements Runnable {
    final RecordLayout recordLayout;

    LiveStartFailedTask(RecordLayout recordLayout) {
      this.recordLayout = recordLayout;
    }

    @Override
    public final void run() {
      DeviceUtils.showToast("发起直播失败，请检查您是否具有直播权限！");
      recordLayout.cancelPreRecord();
    }
  }
