/*
 * Sets the icon to a square of base size plus delta, placed so its bottom sits at bottomMargin and
 * it stays centered on centerX.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import android.widget.FrameLayout;

class IconSizeRunnable implements Runnable {
    final IconSizeListener listener;
    final int sizeDelta;

    IconSizeRunnable(IconSizeListener listener, int sizeDelta) {
        this.listener = listener;
        this.sizeDelta = sizeDelta;
    }

    @Override
    public void run() {
        if (this.listener.icon != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.listener.icon.getLayoutParams();
            params.width = this.listener.baseSize + this.sizeDelta;
            params.height = params.width;
            // For example, base 50, delta 6, bottomMargin 200 and centerX 120 give size 56, top
            // 144 and left 92.
            params.topMargin = this.listener.bottomMargin - params.height;
            params.leftMargin = this.listener.centerX - (params.width / 2);
            this.listener.icon.setLayoutParams(params);
        }
    }
}
