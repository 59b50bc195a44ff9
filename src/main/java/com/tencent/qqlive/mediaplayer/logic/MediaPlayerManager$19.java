/*
 * Capture callback that turns each screenshot result into a CaptureReport, adds it to the
 * manager's quality report, and then forwards the outcome to the ad controller when one is set.
 * Failure and success build the same report shape in jpeg format with flag and status 0; failure
 * records zero width, height and times plus the error code, while success records the real width,
 * height and times with error code 0.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.graphics.Bitmap;

import com.tencent.qqlive.mediaplayer.capture.CaptureCallback;
import com.tencent.qqlive.mediaplayer.util2.Logger;

class MediaPlayerManager$19 implements CaptureCallback {
    final MediaPlayerManager manager;

    MediaPlayerManager$19(final MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCaptureFailed(final int n, final int n2) {
        // The first argument goes only to the ad controller; the report keeps just the error code
        // from n2.
        Logger.log("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "onCaptureFailed , errCode: " + n2);
        final CaptureReport captureReport = new CaptureReport();
        captureReport.setTimes(0);
        captureReport.setErrorCode(n2);
        captureReport.setFlag(0);
        captureReport.setFormat("jpeg");
        captureReport.setHeight(0);
        captureReport.setWidth(0);
        captureReport.setStatus(0);
        if (this.manager.player != null) {
            // Player type 2 is reported as 0 and any other type as 1; with no player the report
            // keeps the CaptureReport default.
            captureReport.setPlayerType((this.manager.player.getPlayerType() != 2) ? 1 : 0);
        }
        this.manager.qualityReport.add(this.manager.context, captureReport);
        if (this.manager.adController != null) {
            this.manager.adController.onCaptureImageFailed(this.manager, n, n2);
        }
    }

    @Override
    public void onCaptureSucceeded(final int n, final long n2, final int n3, final int n4, final Bitmap bitmap, final int n5) {
        Logger.log("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onCaptureSucceed , width: " + n3 + " height: " + n4 + ", times: " + n5);

        final CaptureReport captureReport = new CaptureReport();
        captureReport.setTimes(n5);
        captureReport.setErrorCode(0);
        captureReport.setFlag(0);
        captureReport.setFormat("jpeg");
        captureReport.setHeight(n4);
        captureReport.setWidth(n3);
        captureReport.setStatus(0);
        if (this.manager.player != null) {
            captureReport.setPlayerType((this.manager.player.getPlayerType() != 2) ? 1 : 0);
        }
        this.manager.qualityReport.add(this.manager.context, captureReport);
        if (this.manager.adController != null) {
            this.manager.adController.onCaptureImageSucceed(this.manager, n, n3, n4, bitmap);
        }
    }
}
