/*
 * Runnable that records the definition button's current visibility on the player view, then hides
 * the button, but only while orientation is 1 (portrait).
 */
package com.tencent.qqlivebroadcast.business.vertical;

import android.view.View;

/**
 * 竖屏时隐藏清晰度按钮
 */
class HideMaskRunnable implements Runnable {
    final OrientVidPlayerView view;

    HideMaskRunnable(OrientVidPlayerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.definitionButton != null) {
            view.definitionVisibility = view.definitionButton.getVisibility(); // 先保存当前状态
            if (view.orientation == 1) {
                view.definitionButton.setVisibility(View.GONE);
            }
        }
    }
}
