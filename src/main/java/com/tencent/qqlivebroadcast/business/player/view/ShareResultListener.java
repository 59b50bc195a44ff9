/*
 * Receives share outcomes for a SharePlatformView. Every callback logs the platform name at a
 * fixed level. Only errors also show a short share-failed toast in the view's context, so message,
 * success and cancel results stay log-only and give the user no feedback.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.share.sharer.ShareCallback;
import com.tencent.qqlivebroadcast.business.share.sharer.Sharer;
import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.util.ToastUtils;

final class ShareResultListener implements ShareCallback {

    final SharePlatformView shareView;

    ShareResultListener(SharePlatformView sharePlatformView) {
        shareView = sharePlatformView;

    }

    @Override
    public void onMessage(Sharer.SharePlatform sharePlatform, String message) {
        Logger.log("", sharePlatform.name() + " onGotShareItem!",
                4);
    }

    @Override
    public void onSuccess(Sharer.SharePlatform sharePlatform) {
        Logger.log("", sharePlatform.name() + " share succeed~!",
                2);
    }

    @Override
    public void onError(Sharer.SharePlatform sharePlatform, int errorCode, String errMsg) {
        Logger.log("", sharePlatform.name() + " share failed~!errMsg:" + errMsg, 4);
        // The toast always uses a fixed resource string; errMsg goes only to the log.
        ToastUtils.showShortResource(shareView.context, R.string.tips_share_failed);
    }

    @Override
    public void onCancel(Sharer.SharePlatform sharePlatform) {
        Logger.log("", sharePlatform.name() + " share canceled~!",
                4);
    }
}
