/*
 * Applies one frame as a square of base size plus delta, anchored so the icon's bottom edge stays
 * at bottomMargin and it stays horizontally centered on centerX.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import android.widget.FrameLayout;

class BounceSizeRunnable implements Runnable {
    final BounceSizeListener listener;
    final int sizeDelta;

    BounceSizeRunnable(BounceSizeListener listener, int sizeDelta) {
        this.listener = listener;
        this.sizeDelta = sizeDelta;
    }

    @Override
    public void run() {
        if (this.listener.icon != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.listener.icon.getLayoutParams();
            params.width = this.listener.baseSize + this.sizeDelta;
            params.height = params.width;
            // For example, base 60, delta 10, bottomMargin 300 and centerX 200 give size 70, top
            // 230 and left 165.
            params.topMargin = this.listener.bottomMargin - params.height;
            params.leftMargin = this.listener.centerX - (params.width / 2);
            this.listener.icon.setLayoutParams(params);
        }
    }
}
