/*
 * Posted on the presenter's main handler to show the effect window; it changes only a root view
 * that is not already visible and does nothing when the presenter is unbound.
 */
package com.tencent.qqlivebroadcast.business.livegift.effect;

import android.view.View;

import com.tencent.qqlivebroadcast.log.Logger;

class ShowEffectRunnable implements Runnable
{
    final GiftAnimatorPresenter presenter;

    ShowEffectRunnable(GiftAnimatorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run()
    {
        Logger.logInfo("GiftAnimatorPresenter", "show");
        if (null != presenter.rootView && presenter.rootView.getVisibility() != View.VISIBLE)
        {
            presenter.rootView.setVisibility(View.VISIBLE);
        }
    }
}
