/*
 * Click handler for one platform's button in WebShareDialog. It reads the dialog's package-private
 * fields when clicked and starts the share with the ShareObj if one is set, or otherwise with the
 * ShareReqInfo. The share outcome goes to the dialog's ShareResultCallback. The click is reported
 * only when a ShareReqInfo is present. Finally the platform is passed on to the dialog's item
 * listener.
 */
package com.tencent.qqlivebroadcast.component.webPage.share;

import android.view.View;

import com.tencent.qqlivebroadcast.business.share.reporter.ShareReporter;
import com.tencent.qqlivebroadcast.business.share.sharer.Sharer;

import java.util.Arrays;

class ShareButtonClickListener implements View.OnClickListener {
    final WebShareDialog dialog;
    final Sharer.SharePlatform platform;

    ShareButtonClickListener(WebShareDialog dialog, Sharer.SharePlatform platform) {
        this.dialog = dialog;
        this.platform = platform;
    }

    @Override
    public void onClick(View v) {
        if (dialog.mShareObj != null) {
            // ShareDialogBuilder clears one content object whenever it sets the other, so a built
            // dialog has at most one of them set.
            dialog.mShareFacade.share(dialog.mContext, dialog.mShareObj, platform, dialog.mShareHandler);
        } else if (dialog.mShareReqInfo != null) {
            dialog.mShareFacade.share(dialog.mContext, dialog.mShareReqInfo, platform, dialog.mShareHandler);
        }

        if (dialog.mShareReqInfo != null) {
            // The reporter takes a list of platforms; this click contributes a one-element list.
            ShareReporter.report(dialog.mShareReqInfo.shareScene, dialog.mShareReqInfo.vuid, Arrays.asList(platform));
        }
        // Runs after the share call is issued, and also when neither content object is set.
        if (dialog.mClickListener != null) {
            dialog.mClickListener.onShareButtonItemClick(platform);
        }
    }
}
