/*
 * On the first touch of its view, moves the skin view's seek bar to 80 and applies level 80.
 */
package com.tencent.qqlivebroadcast.business.notice.view;

import android.view.MotionEvent;
import android.view.View;

class SkinLevel80TouchListener implements View.OnTouchListener {
    final ChangeSkinSmoothView mSkinView;

    SkinLevel80TouchListener(ChangeSkinSmoothView skinView) {
        mSkinView = skinView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mSkinView.seekBar.setProgress(80);
            mSkinView.applyLevel(80);

        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
