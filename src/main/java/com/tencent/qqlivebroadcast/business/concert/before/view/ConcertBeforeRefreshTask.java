/*
 * Runnable holding one ConcertBeforeFragment that calls its initPlayerProxy when run, which lets
 * that setup be posted and run later.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view;

class ConcertBeforeRefreshTask implements Runnable {
    final ConcertBeforeFragment fragment;

    ConcertBeforeRefreshTask(ConcertBeforeFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.initPlayerProxy();
    }
}
