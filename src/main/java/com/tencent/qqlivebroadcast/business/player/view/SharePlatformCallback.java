/*
 * Tells the user how a share ended. Success, error and cancel each log the platform name and show
 * a long toast from a string resource, using the share view's context. Only success is logged at
 * info level.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.share.sharer.Sharer;
import com.tencent.qqlivebroadcast.business.share.sharer.SharerCallback;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.ToastUtils;

class SharePlatformCallback implements SharerCallback {

    final SharePlatformView sharePlatformView;

    SharePlatformCallback(SharePlatformView sharePlatformView) {
        this.sharePlatformView = sharePlatformView;
    }

    @Override
    public void onSuccess(Sharer.SharePlatform platform) {
        Logger.logInfo(platform.name() + " share succeed~!");
        ToastUtils.showLongResource(sharePlatformView.context, R.string.tips_share_success);
    }

    @Override
    public void onError(Sharer.SharePlatform platform, int errCode, String errMsg) {
        // errMsg goes into the log only; the toast always shows the fixed failure string.
        Logger.logError(platform.name() + " share failed~!errMsg:" + errMsg);
        ToastUtils.showLongResource(sharePlatformView.context, R.string.tips_share_failed);
    }

    @Override
    public void onCancel(Sharer.SharePlatform platform) {
        // A cancel is logged at error level like a failure, but it shows its own toast string.
        Logger.logError(platform.name() + " share canceled~!");
        ToastUtils.showLongResource(sharePlatformView.context, R.string.tips_share_canceled);
    }
}
