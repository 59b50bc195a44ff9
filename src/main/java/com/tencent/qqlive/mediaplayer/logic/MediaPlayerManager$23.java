/*
 * Runnable that resends a quality report left in the local cache under
 * PlayerQualityReportSavedFile, so a report saved during an earlier play is not lost.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.config.LocalCache;
import com.tencent.qqlive.mediaplayer.util2.Logger;

class MediaPlayerManager$23 implements Runnable {
    final MediaPlayerManager manager;

    MediaPlayerManager$23(final MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (this.manager.qualityReport != null) {
            final PlayerQualityReport playerQualityReport = (PlayerQualityReport)LocalCache.getInstance().read("PlayerQualityReportSavedFile");
            // A cached report whose id equals the live report's id ignoring case is skipped; any
            // other one gets report type 1 before save(context, true).
            if (playerQualityReport != null && !this.manager.qualityReport.getReportId().equalsIgnoreCase(playerQualityReport.getReportId())) {
                Logger.log("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "saveReport, report");
                playerQualityReport.setReportType(1);
                playerQualityReport.save(this.manager.context, true);
            }
        }
    }
}
