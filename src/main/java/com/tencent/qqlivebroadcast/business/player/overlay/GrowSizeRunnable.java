/*
 * Resizes the icon to a square of base size plus delta, so its bottom edge stays at bottomMargin
 * and it stays centered on centerX.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import android.widget.FrameLayout;

class GrowSizeRunnable implements Runnable {
    final GrowSizeListener listener;
    final int sizeDelta;

    GrowSizeRunnable(GrowSizeListener listener, int sizeDelta) {
        this.listener = listener;
        this.sizeDelta = sizeDelta;
    }

    @Override
    public void run() {
        if (this.listener.icon != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.listener.icon.getLayoutParams();
            params.width = this.listener.baseSize + this.sizeDelta;
            params.height = params.width;
            // For example, base 40 and delta -4 give 36; with bottomMargin 100 and centerX 50 the
            // top becomes 64 and the left 32.
            params.topMargin = this.listener.bottomMargin - params.height;
            params.leftMargin = this.listener.centerX - (params.width / 2);
            this.listener.icon.setLayoutParams(params);
        }
    }
}
