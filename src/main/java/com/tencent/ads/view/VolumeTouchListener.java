/*
 * Swaps the volume icon to its pressed drawable on touch down and back on touch up, logging every
 * touch. Nothing changes if the event or imgVolume is null.
 */
package com.tencent.ads.view;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.ads.utility.SLog;

class VolumeTouchListener implements View.OnTouchListener {

    final AdView adView;

    VolumeTouchListener(AdView adView) {
        this.adView = adView;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        SLog.v("AdView", "mVolumeLayout onTouch");
        if (event != null && adView.imgVolume != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                adView.imgVolume.setImageDrawable(adView.getVolumeDrawable(true));
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                adView.imgVolume.setImageDrawable(adView.getVolumeDrawable(false));
            }
        }
        // Returning false leaves the event unconsumed, so a click listener on the same view can
        // still fire.
        return false;
    }
    
}
