/*
 * Runnable posted by LiveEventListener when the upload fails in liveMode 1. It shows the
 * live_upload_failed string as a toast, reaching the Context through the listener's recordLayout.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.util.DeviceUtils;

final class UploadFailedTask implements Runnable {

    final LiveEventListener liveEventListener;

    UploadFailedTask(LiveEventListener liveEventListener) {
      this.liveEventListener = liveEventListener;
    }

    @Override
    public final void run() {
      DeviceUtils.showToast(liveEventListener.recordLayout
          .getContext().getString(R.string.live_upload_failed));
    }
  }
