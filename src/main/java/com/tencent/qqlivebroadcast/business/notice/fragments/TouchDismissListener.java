/*
 * Touch listener that closes NoticeSetFragment's input. If the cssv view exists and is visible (0
 * is View.VISIBLE), it hides cssv and shows mAllView again. Returning true consumes every touch.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {
    final NoticeSetFragment fragment;

    TouchDismissListener(NoticeSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.fragment.closeInput();
        if (this.fragment.cssv != null && this.fragment.cssv.getVisibility() == 0) {
            this.fragment.cssv.hide();
            this.fragment.mAllView.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
