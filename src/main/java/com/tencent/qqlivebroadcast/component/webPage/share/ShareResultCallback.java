/*
 * Turns the outcome of a share started from WebShareDialog into a log line and a long toast, using
 * the dialog's context. One instance is created per dialog and used for all of that dialog's
 * buttons. On error only the message is logged; the numeric errorCode is not used.
 */
package com.tencent.qqlivebroadcast.component.webPage.share;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.share.sharer.Sharer;
import com.tencent.qqlivebroadcast.business.share.sharer.SharerCallback;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.ToastUtils;

class ShareResultCallback implements SharerCallback {
    final WebShareDialog dialog;

    ShareResultCallback(WebShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Sharer.SharePlatform result) {
        Logger.logInfo(result.name() + " share succeed~!");
        ToastUtils.showLongResource(dialog.mContext, R.string.tips_share_success);
    }

    @Override
    public void onError(Sharer.SharePlatform result, int errorCode, String mErrorMsg) {
        Logger.logError(result.name() + " share failed~!errMsg:" + mErrorMsg);
        ToastUtils.showLongResource(dialog.mContext, R.string.tips_share_failed);
    }

    @Override
    public void onCancel(Sharer.SharePlatform result) {
        // A cancel is logged at error level, the same as a failure, but shows its own toast text.
        Logger.logError(result.name() + " share canceled~!");
        ToastUtils.showLongResource(dialog.mContext, R.string.tips_share_canceled);
    }
}
