package com.tencent.qqlivebroadcast.business.player.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Hides the rotation lock button when message 1 arrives, 2500 ms after its last showLock.
 */
class SlideListener extends Handler {
    final PlayerRotationLock owner;

    SlideListener(PlayerRotationLock owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            owner.setVisibility(View.GONE);
        }
    }
}
