/*
 * Sets NoticeSetFragment's location text view to the fragment's prefixToAdd value as it stands
 * when this runs, not when it was created.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

class SetLocationTextRunnable implements Runnable {
    final NoticeSetFragment fragment;

    SetLocationTextRunnable(NoticeSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.tvSelectLocation.setText(this.fragment.prefixToAdd);
    }
}
