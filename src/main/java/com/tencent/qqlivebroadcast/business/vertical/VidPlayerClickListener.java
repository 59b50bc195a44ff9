/*
 * Click listener that toggles the orient player view between portrait and landscape on each click.
 */
package com.tencent.qqlivebroadcast.business.vertical;

import android.view.View;

/**
 * 点击播放器按钮的监听器
 */
class VidPlayerClickListener implements View.OnClickListener {
    final OrientVidPlayerView view;

    VidPlayerClickListener(OrientVidPlayerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.toggleOrientation();
    }
}
