/*
 * Hides the share tips layout. Any exception from the call is logged at debug level and not
 * thrown.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import android.view.View;

import com.tencent.qqlivebroadcast.log.Logger;

/**
 * 隐藏分享提示的Runnable
 */
class PersonMainHideShareTipsRunnable implements Runnable{
    final PersonMainFragment fragment;

    PersonMainHideShareTipsRunnable(final PersonMainFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void run() {
        // A failure such as a missing view is logged, so the posted task cannot crash the thread
        // that runs it.
        try {
            fragment.rlShareTips.setVisibility(View.GONE);
        } catch (Exception e) {
            Logger.logDebug("PersonMainFragment", e.getMessage());
        }
    }
}
