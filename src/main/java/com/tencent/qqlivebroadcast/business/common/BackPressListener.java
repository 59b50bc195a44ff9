/*
 * Turns the title bar's PlaybackListener callbacks into navigation: onResume calls the activity's
 * onBackPressed, and onStart, onPause and onStop do nothing.
 */
package com.tencent.qqlivebroadcast.business.common;

import com.tencent.qqlivebroadcast.view.PlaybackListener;

/**
 * @descrption:视图返回按钮事件监听
 */
class BackPressListener implements PlaybackListener {
    final BaseViewTypeListActivity activity;

    BackPressListener(BaseViewTypeListActivity animeRankActivity) {
        this.activity = animeRankActivity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        activity.onBackPressed();
    }

    @Override
    public void onStop() {
    }
}
