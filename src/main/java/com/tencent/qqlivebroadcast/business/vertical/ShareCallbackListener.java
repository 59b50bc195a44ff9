/*
 * Share callback that VerticalPlayerView builds for its share dialog. It logs the outcome with the
 * platform's enum name and shows a success or failure toast on the player's activity.
 */
package com.tencent.qqlivebroadcast.business.vertical;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.share.sharer.Sharer.SharePlatform;
import com.tencent.qqlivebroadcast.business.share.sharer.SharerCallback;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.ToastUtils;

/**
 * 分享回调
 */
class ShareCallbackListener implements SharerCallback {
    final VerticalPlayerView view;

    ShareCallbackListener(VerticalPlayerView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(SharePlatform target) {
        Logger.logInfo("VerticalPlayerView", target.name() + " share success!");

        ToastUtils.showLongResource(view.activity, R.string.tips_share_success);
        // Only success dismisses the dialog; after an error or a cancel the dialog stays open.
        view.shareDialog.dismiss();
    }

    @Override
    public void onError(SharePlatform target, int elCode, String message) {
        Logger.logError("VerticalPlayerView", target.name() + " share failed~!errMsg:" + message);

        ToastUtils.showLongResource(view.activity, R.string.tips_share_failed);
    }

    /**
     * A cancelled share is ignored: no toast and no log.
     */
    @Override
    public void onCancel(SharePlatform target) {

    }
}
