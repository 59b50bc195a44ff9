/*
 * Click handler that opens the live container screen and then closes the fans contribution
 * activity with an OK result.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.app.Activity;
import android.view.View;

import com.tencent.qqlivebroadcast.main.LiveContainerActivity;

/**
 * 处理Button点击事件
 */
final class FansContributionClickListener implements View.OnClickListener {

    final FansContributionActivity activity;

    FansContributionClickListener(final FansContributionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LiveContainerActivity.start(activity, 3, null);
        // The result has to be set before finish so the calling activity receives it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

}
