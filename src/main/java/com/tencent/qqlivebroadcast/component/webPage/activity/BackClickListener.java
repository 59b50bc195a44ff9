/*
 * Closes the given BaseWebPageActivity on tap, then plays the left-in/right-out animation pair so
 * the page slides back out.
 */
package com.tencent.qqlivebroadcast.component.webPage.activity;

import android.view.View;

import com.tencent.qqlivebroadcast.R;

class BackClickListener implements View.OnClickListener {
    final BaseWebPageActivity activity;

    BackClickListener(BaseWebPageActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
