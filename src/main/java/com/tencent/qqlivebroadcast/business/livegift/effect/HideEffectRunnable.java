/*
 * Posted on the presenter's main handler to hide the effect window; it changes only a visible root
 * view and does nothing when the presenter is unbound.
 */
package com.tencent.qqlivebroadcast.business.livegift.effect;

import android.view.View;

import com.tencent.qqlivebroadcast.log.Logger;

class HideEffectRunnable implements Runnable {

    final GiftAnimatorPresenter presenter;

    HideEffectRunnable(GiftAnimatorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        Logger.logInfo("GiftAnimatorPresenter", "hide");
        if (null != this.presenter.rootView && this.presenter.rootView.getVisibility() == View.VISIBLE) {
            this.presenter.rootView.setVisibility(View.GONE);
        }
    }
}
