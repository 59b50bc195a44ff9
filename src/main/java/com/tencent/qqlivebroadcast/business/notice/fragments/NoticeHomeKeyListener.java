/*
 * System dialog listener for the notice setup screen: on its close event it logs a Home press and
 * sends event 45 with a label naming its source.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.content.Intent;

import com.tencent.qqlivebroadcast.component.broadcast.SystemDialogListener;
import com.tencent.qqlivebroadcast.log.Logger;

class NoticeHomeKeyListener extends SystemDialogListener {
    
    final NoticeSetFragment fragment;

    NoticeHomeKeyListener(NoticeSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogClosed(Intent intent) {
        Logger.logInfo("NoticeSetFragment", "Press Home");
        fragment.sendEvent(45, 0L, 0L, "NoticeSetFragment HomeKeyStateListener onPress");
    }
}
