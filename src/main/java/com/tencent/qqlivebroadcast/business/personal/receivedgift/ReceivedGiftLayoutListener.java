/*
 * On every global layout pass, records item1's current height as the scroll animation distance on
 * ReceivedGiftView.
 */
package com.tencent.qqlivebroadcast.business.personal.receivedgift;

import android.view.ViewTreeObserver;

class ReceivedGiftLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ReceivedGiftView view;

    ReceivedGiftLayoutListener(ReceivedGiftView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.animDistance = view.item1.getHeight();
    }
}
