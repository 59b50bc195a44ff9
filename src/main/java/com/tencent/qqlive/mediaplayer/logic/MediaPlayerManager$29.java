/*
 * Runnable that writes the manager's quality report to the local cache under the key
 * PlayerQualityReportSavedFile, which the resend runnable reads back, skipping a null report or
 * one with an empty id.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.config.LocalCache;

class MediaPlayerManager$29 implements Runnable {
    final MediaPlayerManager manager;

    MediaPlayerManager$29(final MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (this.manager.qualityReport != null && !TextUtils.isEmpty(this.manager.qualityReport.getReportId())) {
            LocalCache.getInstance().write("PlayerQualityReportSavedFile", this.manager.qualityReport);
        }
    }
}
