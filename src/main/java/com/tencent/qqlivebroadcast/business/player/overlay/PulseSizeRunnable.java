/*
 * Resizes the icon to a square of base size plus delta, keeping its bottom edge at bottomMargin
 * and its center on centerX.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import android.widget.FrameLayout;

class PulseSizeRunnable implements Runnable {
    final PulseSizeListener listener;
    final int sizeDelta;

    PulseSizeRunnable(PulseSizeListener listener, int sizeDelta) {
        this.listener = listener;
        this.sizeDelta = sizeDelta;
    }

    @Override
    public void run() {
        if (this.listener.icon != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.listener.icon.getLayoutParams();
            params.width = this.listener.baseSize + this.sizeDelta;
            params.height = params.width;
            // For example, base 30, delta 5, bottomMargin 80 and centerX 60 give size 35, top 45
            // and left 43, because integer halving turns 17.5 into 17.
            params.topMargin = this.listener.bottomMargin - params.height;
            params.leftMargin = this.listener.centerX - (params.width / 2);
            this.listener.icon.setLayoutParams(params);
        }
    }
}
