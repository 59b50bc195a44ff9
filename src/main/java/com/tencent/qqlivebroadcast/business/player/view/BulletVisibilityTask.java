/*
 * Posted by BulletVisibilityListener; shows or hides the BulletView's switch button from the
 * stored flag.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.view.View;

final class BulletVisibilityTask implements Runnable {

    final BulletVisibilityListener listener;

    final boolean visible;

    BulletVisibilityTask(BulletVisibilityListener bulletvisibilitylistener, boolean visible) {
        listener = bulletvisibilitylistener;
        this.visible = visible;
    }

    @Override
    public final void run() {
        // Hidden means INVISIBLE rather than GONE, so the button keeps its layout space.
        if (visible)
            listener.bulletView.switchButton.setVisibility(View.VISIBLE);
        else
            listener.bulletView.switchButton.setVisibility(View.INVISIBLE);
    }
}
