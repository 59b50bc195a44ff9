/*
 * SharerCallback that logs each share outcome with the platform's name and shows a long toast
 * using the dialog's context, covering success, failure and cancel. On failure, the error message
 * is logged but the error code is not. Cancels are logged at error level, the same as failures.
 * Every method reads platform.name(), so the platform passed in must be non-null.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.share.sharer.Sharer;
import com.tencent.qqlivebroadcast.business.share.sharer.SharerCallback;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.ToastUtils;

class ShareDialogResultListener implements SharerCallback {
    final ShareDialog dialog;

    ShareDialogResultListener(ShareDialog shareDialog) {
        dialog = shareDialog;
    }

    @Override
    public void onSuccess(Sharer.SharePlatform platform) {
        Logger.logInfo(platform.name() + " share succeed~!");
        ToastUtils.showLongResource(dialog.mContext, R.string.tips_share_success);
    }

    @Override
    public void onError(Sharer.SharePlatform platform, int errCode, String errMsg) {
        Logger.logError(platform.name() + " share failed~!errMsg:" + errMsg);
        ToastUtils.showLongResource(dialog.mContext, R.string.tips_share_failed);
    }

    @Override
    public void onCancel(Sharer.SharePlatform platform) {
        Logger.logError(platform.name() + " share canceled~!");
        ToastUtils.showLongResource(dialog.mContext, R.string.tips_share_canceled);
    }
}
