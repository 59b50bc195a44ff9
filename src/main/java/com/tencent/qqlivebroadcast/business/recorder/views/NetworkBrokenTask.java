/*
 * Runnable posted by LiveEventListener when the upload fails in liveMode 3. It shows a fixed
 * message as a long toast.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.widget.Toast;

import com.tencent.qqlivebroadcast.util.DeviceUtils;

final class NetworkBrokenTask implements Runnable {
    final LiveEventListener liveEventListener;

    NetworkBrokenTask(LiveEventListener liveEventListener) {
      this.liveEventListener = liveEventListener;
    }

    @Override
    public final void run() {
      DeviceUtils.showToastWithDuration("因网络原因，直播已断开，您可以继续进行本地录制并稍后上传!", Toast.LENGTH_LONG);
    }
  }
