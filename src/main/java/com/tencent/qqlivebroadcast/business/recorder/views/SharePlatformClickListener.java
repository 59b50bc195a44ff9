/*
 * Starts a share on one platform when its button is clicked. If the dialog has a ShareItem, that
 * item is shared with the dialog's pid. Otherwise the ShareReqInfo is shared and then reported to
 * ShareReporter as a one-platform list. If neither is set, the click does nothing.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

import com.tencent.qqlivebroadcast.business.share.reporter.ShareReporter;
import com.tencent.qqlivebroadcast.business.share.sharer.Sharer;

import java.util.Arrays;

class SharePlatformClickListener implements View.OnClickListener {
    final ShareDialog dialog;
    final Sharer.SharePlatform platform;

    SharePlatformClickListener(ShareDialog shareDialog, Sharer.SharePlatform sharePlatform) {
        dialog = shareDialog;
        platform = sharePlatform;
    }

    @Override
    public void onClick(View view) {
        if (dialog.mShareItem != null) {
            dialog.mShareFacade.share(dialog.mContext, dialog.mShareItem, platform, dialog.mPid, dialog.mShareListener);
        } else if (dialog.mShareInfo != null) {
            dialog.mShareFacade.share(dialog.mContext, dialog.mShareInfo, platform, dialog.mShareListener);
            // Only the ShareReqInfo path reports here; the ShareItem path sends no report.
            ShareReporter.report(dialog.mShareInfo.shareScene, dialog.mShareInfo.pid, Arrays.asList(platform));
        }
    }
}
