/*
 * Click handler that tells the feedback activity it holds to load its page again, for use as a
 * retry action.
 */
package com.tencent.qqlivebroadcast.business.feedback;

import android.view.View;

final class RetryClickListener
    implements android.view.View.OnClickListener {

    final FeedBackActivity activity;

    RetryClickListener(FeedBackActivity feedbackactivity) {
        activity = feedbackactivity;
    }

    public final void onClick(View view) {
        activity.loadPage();
    }
}
