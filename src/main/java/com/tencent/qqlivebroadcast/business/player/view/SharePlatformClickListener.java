/*
 * Starts a share to one fixed platform when its button is clicked, then records the attempt for
 * the request's scene and pid.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.view.View;

import com.tencent.qqlivebroadcast.business.share.reporter.ShareReporter;
import com.tencent.qqlivebroadcast.business.share.sharer.Sharer;

import java.util.Arrays;

class SharePlatformClickListener implements View.OnClickListener {

    final SharePlatformView sharePlatformView;

    final Sharer.SharePlatform platform;

    SharePlatformClickListener(SharePlatformView sharePlatformView, Sharer.SharePlatform platform) {
        this.sharePlatformView = sharePlatformView;
        this.platform = platform;
    }

    @Override
    public void onClick(View v) {
        // Without a shareItem the request info is shared; with one, the item is shared with the
        // pid from videoInfo, which must then be non-null.
        if (sharePlatformView.shareItem == null) {
            sharePlatformView.shareFacade.share(sharePlatformView.context, sharePlatformView.shareReqInfo, platform, sharePlatformView.sharerCallback);
        } else {
            sharePlatformView.shareFacade.share(sharePlatformView.context, sharePlatformView.shareItem, platform, sharePlatformView.videoInfo.getPid(),sharePlatformView.sharerCallback);
        }
        // Reporting is skipped when shareReqInfo is null, and it happens after share returns,
        // whichever branch ran.
        if (sharePlatformView.shareReqInfo != null)
            ShareReporter.report(sharePlatformView.shareReqInfo.shareScene, sharePlatformView.shareReqInfo.pid, Arrays.asList(platform));
    }
}
