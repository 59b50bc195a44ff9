package com.tencent.qqlivebroadcast.main.fragment;

class NetworkRedsRefreshRunnable implements Runnable {

    final NetworkRedsFragment fragment;

    NetworkRedsRefreshRunnable(final NetworkRedsFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void run() {
        // Holds only the fragment; each run scrolls back to the top and refreshes there.
        fragment.resetScrollIfResumed();
    }
}
