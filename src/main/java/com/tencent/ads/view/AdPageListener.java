package com.tencent.ads.view;

/**
 * Told when a landing page (AdPage) shows, is about to close, and has closed after its close
 * button.
 */
public interface AdPageListener {
    void onLandingViewPresented();

    void onLandingViewWillClose();

    void onLandingViewClosed();
}
