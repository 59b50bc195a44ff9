/*
 * Runnable holding one ConcertBeforeFragment; running it calls initPlayerProxy on that fragment,
 * so a reload can be deferred by posting it.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view;

class ConcertBeforeReloadTask implements Runnable {
    final ConcertBeforeFragment fragment;

    ConcertBeforeReloadTask(ConcertBeforeFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.initPlayerProxy();
    }
}
