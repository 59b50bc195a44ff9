/*
 * Forwards a click to the LiveFinishedView's shareHandler as a retry request.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.view.View;

final class LiveFinishedFirstClickListener implements View.OnClickListener {

    final LiveFinishedView finishedView;

    LiveFinishedFirstClickListener(LiveFinishedView livefinishedview) {
        super();
        finishedView = livefinishedview;
    }

    @Override
    public final void onClick(View view) {
        // The handler is optional; with none set, the click is ignored.
        if (finishedView.shareHandler != null)
            finishedView.shareHandler.onRetry();
    }
}
