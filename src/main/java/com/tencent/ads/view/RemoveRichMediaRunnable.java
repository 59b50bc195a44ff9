package com.tencent.ads.view;

/**
 * Removes the rich media view, unless AdView's isPinged flag is already set when this runs.
 */
class RemoveRichMediaRunnable implements Runnable {

    final AdView adView;

    RemoveRichMediaRunnable(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        if (!adView.isPinged) {
            adView.removeRichMediaView();
        }
    }

}
