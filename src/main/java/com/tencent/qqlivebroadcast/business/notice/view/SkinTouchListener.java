/*
 * Hides the skin view on any touch event and consumes the event only when levelListener exists and
 * its canChangeSkin returns true.
 */
package com.tencent.qqlivebroadcast.business.notice.view;

import android.view.MotionEvent;
import android.view.View;

class SkinTouchListener implements View.OnTouchListener {
    final ChangeSkinSmoothView mSkinView;

    SkinTouchListener(ChangeSkinSmoothView skinView) {
        mSkinView = skinView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mSkinView.hide();
        return mSkinView.levelListener != null ? mSkinView.levelListener.canChangeSkin() : false;
    }
}
