package com.tencent.ads.view;

import android.view.View;

import com.tencent.ads.utility.SLog;

/**
 * Toggles mute on click. It flips the icon's selected state and then sets the volume from the
 * current level.
 */
class VolumeClickListener implements View.OnClickListener {

    final AdView adView;

    VolumeClickListener(AdView adView) {
        this.adView = adView;
    }
    
    @Override
    public void onClick(View v) {
        SLog.v("AdView", "mVolumeLayout onClick : " + adView.mCurrentVolume);
        adView.imgVolume.setSelected(!adView.imgVolume.isSelected());
        // Any positive volume mutes. For example, 5 becomes 0, while 0 restores mLastUnmuteVolume,
        // whatever value that field holds.
        if (adView.mCurrentVolume > 0) {
            adView.setAdVolume(0);
        } else {
            adView.setAdVolume(adView.mLastUnmuteVolume);
        }
    }
    
}
