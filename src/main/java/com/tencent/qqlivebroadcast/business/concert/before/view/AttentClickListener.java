/*
 * Click listener bound to one ONALiveAttentView; each click calls isReviewOpen on that view's
 * presenter.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view;

import android.view.View;

class AttentClickListener implements View.OnClickListener {
    /**
     * The presenter is read from this view at click time, not when the listener is built.
     */
    final ONALiveAttentView attentView;

    AttentClickListener(ONALiveAttentView attentView) {
        this.attentView = attentView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.attentView.presenter.isReviewOpen();
    }
}
