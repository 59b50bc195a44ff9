/*
 * Runnable posted by BaseJsApiWebActivity.updateProgress 200 ms after progress hits 100; hides the
 * activity's progress bar if it exists.
 */
package com.tencent.qqlivebroadcast.component.webPage.activity;

import android.view.View;

class HideProgressBarTask implements Runnable{
    final  BaseJsApiWebActivity activity;

    HideProgressBarTask(BaseJsApiWebActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.mH5ProgressBar != null){
            activity.mH5ProgressBar.setVisibility(View.GONE);
        }
    }
}
