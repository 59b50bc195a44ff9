package com.tencent.qqlivebroadcast.business.player.view;

import android.view.View;

import com.tencent.qqlivebroadcast.business.share.reporter.ShareReporter;
import com.tencent.qqlivebroadcast.business.share.sharer.Sharer;

import java.util.Arrays;

final class QZoneShareClickListener implements View.OnClickListener {

    final SharePlatformView shareView;

    QZoneShareClickListener(SharePlatformView sharePlatformView) {
        this.shareView = sharePlatformView;
    }

    @Override
    public void onClick(View v) {
        // Does nothing until a code 2 or 20012 event has built shareReqInfo. The report is sent as
        // soon as sharing starts, and the result goes to sharerCallback.
        if (shareView.shareReqInfo != null) {
            shareView.shareFacade.shareToQzone(shareView.context, shareView.shareReqInfo, shareView.sharerCallback);
            ShareReporter.report(shareView.shareReqInfo.shareScene, shareView.shareReqInfo.pid,
                    Arrays.asList(Sharer.SharePlatform.QQ_ZONE));
        }
    }

}
