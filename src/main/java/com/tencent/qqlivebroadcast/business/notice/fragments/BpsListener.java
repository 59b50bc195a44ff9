/*
 * Receives speed updates from the recorder's speed measurement, logs the level with the video and
 * audio bitrates, and passes only the level to NoticeSetFragment.updateNetworkRemind.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import com.tencent.qqlivebroadcast.business.recorder.utils.SpeedListener;
import com.tencent.qqlivebroadcast.log.Logger;

class BpsListener implements SpeedListener {
    final NoticeSetFragment fragment;

    BpsListener(NoticeSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpeedChanged(int level, int vBps, int aBps) {
        Logger.logInfo("NoticeSetFragment", "setLiveLevelAndBps: level = " + level + " vBps = " + vBps + " aBps = " + aBps);
        this.fragment.updateNetworkRemind(level);
    }
}
