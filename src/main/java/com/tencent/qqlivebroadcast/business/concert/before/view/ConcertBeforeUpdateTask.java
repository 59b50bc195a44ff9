/*
 * Runnable holding one ConcertBeforeFragment; running it calls initPlayerProxy on that fragment,
 * so an update can be queued and run later.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view;

class ConcertBeforeUpdateTask implements Runnable {
    final ConcertBeforeFragment fragment;

    ConcertBeforeUpdateTask(ConcertBeforeFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.initPlayerProxy();
    }
}
