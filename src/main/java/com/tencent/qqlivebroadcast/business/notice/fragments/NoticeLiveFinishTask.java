/*
 * Runnable that sends event 40, with zero arguments and no payload, through the notice setup
 * fragment.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

class NoticeLiveFinishTask implements Runnable {
    
    final NoticeSetFragment fragment;
    
    NoticeLiveFinishTask(NoticeSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.sendEvent(40, 0L, 0L, null);
    }
}
