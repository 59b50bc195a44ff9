/*
 * Click listener that closes the screen by finishing the Activity it was built with, whichever
 * view it is attached to.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view;

import android.app.Activity;
import android.view.View;

class PosterCloseListener implements View.OnClickListener {
    final ONALiveConcertPosterView posterView;
    final Activity activity;

    PosterCloseListener(ONALiveConcertPosterView posterView, Activity activity) {
        this.posterView = posterView;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.finish();
    }
}
