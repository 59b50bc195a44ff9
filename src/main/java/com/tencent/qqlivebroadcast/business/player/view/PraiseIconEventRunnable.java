/*
 * Applies one event to a praise icon view: types 2 and 20012 store the payload as video info and
 * call bindVideo, and types 11, 12, 20003 and 20300 hide the root layout when it exists.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.view.View;

import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;

class PraiseIconEventRunnable implements Runnable {

    final LivePraiseIconView praiseIconView;

    final Event event;

    PraiseIconEventRunnable(LivePraiseIconView praiseIconView,
            Event event) {
        this.praiseIconView = praiseIconView;
        this.event = event;
    }

    @Override
    public void run() {
        switch (event.getType()) {
            case 2:
            case 20012:
                // Casting a null payload yields null, so a missing payload clears videoInfo before
                // bindVideo runs.
                praiseIconView.videoInfo = (VideoInfo) event.getPayload();
                praiseIconView.bindVideo();
                break;
            case 11:
            case 12:
            case 20003:
            case 20300:
                if (praiseIconView.rootLayout != null) {
                    praiseIconView.rootLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
