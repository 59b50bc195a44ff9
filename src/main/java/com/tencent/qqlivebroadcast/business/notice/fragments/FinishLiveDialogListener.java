/*
 * Dialog button callback that ends a live session: it copies the broadcast's final figures and
 * flags from the fragment's record and living layouts into a Bundle, opens the live-finished
 * screen with it, and then sends event 40 through the fragment. Every button takes this same path,
 * because buttonID is never checked.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.app.Dialog;
import android.os.Bundle;

import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.main.LiveFinishedActivity;
import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

class FinishLiveDialogListener implements ButtonDialogCallback
{
    final LivingFragment fragment;
    
    FinishLiveDialogListener(LivingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onButtonClick(Dialog dialog, int buttonID)
    {
        // Each value goes under a full string key, so any reader of the bundle has to use the
        // identical string, spelling included.
        Bundle bundle = new Bundle();
        bundle.putInt("com.tencent.qqlivebroadcast.main.LiveFinished.encoderID", fragment.rlRecordLayout.getVideoTrackId());
        bundle.putLong("com.tencent.qqlivebroadcast.main.LiveFinished.onlineNumber", fragment.rlLivingLayout.getOnlineCount());
        bundle.putLong("com.tencent.qqlivebroadcast.main.LiveFinished.praiseNumber", fragment.rlLivingLayout.getLikeCount());
        bundle.putLong("com.tencent.qqlivebroadcast.main.LiveFinished.populraity", fragment.rlLivingLayout.getPopularityCount());
        bundle.putBoolean("com.tencent.qqlivebroadcast.main.LiveFinished.hasBackup", fragment.rlRecordLayout.hasBackupFile());
        bundle.putBoolean("com.tencent.qqlivebroadcast.main.LiveFinished.needReplaceBackup", fragment.rlRecordLayout.needReplaceBackup());
        bundle.putBoolean("com.tencent.qqlivebroadcast.business.notice.fragments.noticesetfragment.mIsSecretLive", fragment.mIsSecretLive);
        bundle.putBoolean("com.tencent.qqlivebroadcast.business.notice.fragments.noticesetfragment.mIsMatchLive", fragment.mIsMatch);
        // The cast assumes the fragment's activity is a BaseActivity; any other host throws
        // ClassCastException here, before event 40 is sent.
        LiveFinishedActivity.start((BaseActivity) fragment.getActivity(), bundle);
        fragment.sendEvent(40, 0L, 0L, null);
        return true;
    }
};
