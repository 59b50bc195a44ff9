/*
 * Click handler that runs an action string against whichever activity is on top when the tap
 * happens, not when the listener was made.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view.operation;

import android.app.Activity;
import android.view.View;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;

/**
 * RTText click listener.
 *
 */
class LinkClickListener implements View.OnClickListener {
    final OperationRenderer renderer;
    final String link;

    LinkClickListener(OperationRenderer renderer, String link) {
        this.renderer = renderer;
        this.link = link;
    }

    /**
     * The top activity is looked up on every click, so taps after a screen change go to the
     * current activity.
     */
    public void onClick(View view) {
        Activity act = BroadcastApplication.getTopActivity();
        ActionManager.doAction(link, act);
    }
}
