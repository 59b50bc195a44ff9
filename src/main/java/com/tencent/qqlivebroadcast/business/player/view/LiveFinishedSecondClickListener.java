/*
 * Forwards a click to the LiveFinishedView's finishListener.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.view.View;

final class LiveFinishedSecondClickListener implements View.OnClickListener {

    final LiveFinishedView finishedView;

    LiveFinishedSecondClickListener(LiveFinishedView livefinishedview) {
        super();
        finishedView = livefinishedview;
    }

    @Override
    public final void onClick(View view) {
        // A null listener makes the click a no-op, so the view works before one is attached.
        if (finishedView.finishListener != null)
            finishedView.finishListener.onFinished();
    }
}
