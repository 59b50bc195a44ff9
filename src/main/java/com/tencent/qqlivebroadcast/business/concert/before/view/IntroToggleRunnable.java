/*
 * Runnable that checks the introduction text's laid-out lines and, when the last one is
 * ellipsized, sets the view's state to 1 and shows the more button.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view;

import android.text.Layout;

class IntroToggleRunnable implements Runnable {
    final ONALiveIntroductionView introductionView;

    IntroToggleRunnable(ONALiveIntroductionView introductionView) {
        this.introductionView = introductionView;
    }

    @Override // java.lang.Runnable
    public void run() {
        Layout layout = this.introductionView.introView.getLayout();
        // getLayout returns null until the TextView has been laid out, so running this before
        // layout changes nothing.
        if (layout != null) {
            int lines = layout.getLineCount();
            // show the "more" button only when the last line is ellipsized
            if (lines > 0 && layout.getEllipsisCount(lines - 1) > 0) {
                this.introductionView.state = 1;
                this.introductionView.moreButton.setVisibility(0);
            }
        }
    }
}
