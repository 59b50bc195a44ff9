/*
 * Self-rescheduling tick that advances the view to its next item, then reposts the view's
 * autoScrollRunnable 3000 ms later.
 */
package com.tencent.qqlivebroadcast.business.personal.receivedgift;

class ReceivedGiftScrollTask implements Runnable {
    final ReceivedGiftView view;

    ReceivedGiftScrollTask(ReceivedGiftView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.scrollToNext();
        view.postDelayed(view.autoScrollRunnable,3000);
    }
}
