/*
 * Click handler that closes the feedback activity it holds and then sets the left-in/right-out
 * animation for that exit.
 */
package com.tencent.qqlivebroadcast.business.feedback;

import android.view.View;

import com.tencent.qqlivebroadcast.R;

final class FinishClickListener
    implements View.OnClickListener {

    final FeedBackActivity activity;

    FinishClickListener(FeedBackActivity feedbackactivity) {
        activity = feedbackactivity;
    }

    public final void onClick(View view) {
        activity.finish();
        // The transition is set right after finish() so that it replaces the default exit
        // animation.
        activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
