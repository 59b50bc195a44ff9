/*
 * Sets the volume icon to GONE. If imgVolume is null it does nothing. ShowVolumeRunnable is its
 * counterpart.
 */
package com.tencent.ads.view;

import android.view.View;

class HideVolumeRunnable implements Runnable {
    
    final AdView adView;

    HideVolumeRunnable(AdView adView) {
        this.adView = adView;
    }
    
    @Override
    public void run() {
        if (adView.imgVolume != null) {
            adView.imgVolume.setVisibility(View.GONE);
        }
    }

}
