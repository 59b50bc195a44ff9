/*
 * Runnable posted by PhotoFragment.setRootVisible onto the main looper; it gives the fragment's
 * root view and image view the same visibility, both GONE or both VISIBLE, chosen from the
 * captured flag.
 */
package com.tencent.qqlivebroadcast.business.player.fragment;

import android.view.View;

class PhotoVisibilityTask implements Runnable {
    final PhotoFragment fragment;
    final boolean visible;

    PhotoVisibilityTask(PhotoFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (visible) {
            fragment.rootView.setVisibility(View.GONE);
            fragment.ivPhoto.setVisibility(View.GONE);
        } else {
            fragment.rootView.setVisibility(View.VISIBLE);
            fragment.ivPhoto.setVisibility(View.VISIBLE);
        }
    }
}
