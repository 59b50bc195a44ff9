/*
 * Handles the result of a speed test before going live: success sends event 45 to
 * NoticeSetFragment, and failure shows the returned message as a toast and ignores the error code.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import com.tencent.qqlivebroadcast.business.recorder.utils.SpeedTestCallback;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

class StartLiveListener implements SpeedTestCallback {
    final NoticeSetFragment fragment;

    StartLiveListener(NoticeSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        this.fragment.sendEvent(45, 0, 0, "NoticeSetFragment startLive onSucess");
    }

    @Override
    public void onFailed(int errorCode, String message) {
        NetworkUtils.showToast(message);
    }
}
