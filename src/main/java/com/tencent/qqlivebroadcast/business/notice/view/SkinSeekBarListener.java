/*
 * Applies every progress change of the seek bar as the skin level, whether it comes from the user
 * or is set in code, but only while the skin view has a levelListener.
 */
package com.tencent.qqlivebroadcast.business.notice.view;

import android.widget.SeekBar;

class SkinSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ChangeSkinSmoothView mSkinView;

    SkinSeekBarListener(ChangeSkinSmoothView skinView) {
        mSkinView = skinView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mSkinView.levelListener != null) {
            mSkinView.applyLevel(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
